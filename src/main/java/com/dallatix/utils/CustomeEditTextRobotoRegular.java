/*
 * An edit text whose every constructor sets Roboto Regular, loaded from the app's assets, as its
 * typeface. All instances share one static Typeface that is loaded only once.
 */
package com.dallatix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomeEditTextRobotoRegular extends AppCompatEditText {

    /**
     * Null until the first instance is built, then reused by every later instance. This field is
     * separate from the thin text view's field, so each font is cached on its own.
     */
    public static Typeface FONT_NAME;


    public CustomeEditTextRobotoRegular(Context context) {
        super(context);

        if (FONT_NAME == null)
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");


        setTypeface(FONT_NAME);
    }

    public CustomeEditTextRobotoRegular(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (FONT_NAME == null)
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");

        setTypeface(FONT_NAME);
    }

    public CustomeEditTextRobotoRegular(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        if (FONT_NAME == null)
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");

        setTypeface(FONT_NAME);

    }
}
