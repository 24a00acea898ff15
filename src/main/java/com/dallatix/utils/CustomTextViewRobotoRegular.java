package com.dallatix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * All constructors share one static Typeface, read from assets by whichever instance is built
 * first and reused afterwards.
 */
public class CustomTextViewRobotoRegular extends AppCompatTextView {

    public static Typeface FONT_NAME;


    public CustomTextViewRobotoRegular(Context context) {
        super(context);

        // The font file must exist at this asset path.
        if (FONT_NAME == null)
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");


        setTypeface(FONT_NAME);
    }

    public CustomTextViewRobotoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (FONT_NAME == null)
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");

        setTypeface(FONT_NAME);
    }

    public CustomTextViewRobotoRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        if (FONT_NAME == null)
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");

        setTypeface(FONT_NAME);

    }
}
