/*
 * A TextView whose text uses the font in the fonts/vyral5.ttf asset, whether it is built from
 * code, inflated from XML, or inflated with a default style attribute.
 */
package com.dallatix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView5 extends TextView
{
    /**
     * Static and shared by every instance of this class; the first constructor to find it null
     * loads the asset, and later instances reuse that Typeface.
     */
    public static Typeface FONT_NAME;

    public CustomTextView5(Context context) {
        super(context);
        if (FONT_NAME == null)
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/vyral5.ttf");
        setTypeface(FONT_NAME);

    }

    public CustomTextView5(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FONT_NAME == null)
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/vyral5.ttf");
        setTypeface(FONT_NAME);
    }

    public CustomTextView5(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (FONT_NAME == null)
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/vyral5.ttf");
        setTypeface(FONT_NAME);
    }

}
