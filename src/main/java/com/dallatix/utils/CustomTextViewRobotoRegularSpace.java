package com.dallatix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

/**
 * LetterSpacingTextView in Roboto-Regular.
 */
public class CustomTextViewRobotoRegularSpace extends LetterSpacingTextView {

    public static Typeface FONT_NAME;

    public CustomTextViewRobotoRegularSpace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setRegularTypeface(context);
    }

    public CustomTextViewRobotoRegularSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRegularTypeface(context);
    }

    public CustomTextViewRobotoRegularSpace(Context context) {
        super(context);
        setRegularTypeface(context);
    }

    private void setRegularTypeface(Context context) {
        // The font is loaded once and then shared by all instances through the static field.
        if (FONT_NAME == null) {
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        }
        setTypeface(FONT_NAME);
    }
}
