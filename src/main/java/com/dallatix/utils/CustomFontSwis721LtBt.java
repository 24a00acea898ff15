/*
 * A text view that always shows Swis721 Lt Bt from the app's assets. Each constructor loads the
 * font into a static field on first use, and every later instance reuses it before applying it
 * with setTypeface.
 */
package com.dallatix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomFontSwis721LtBt extends AppCompatTextView {

    /**
     * Static cache shared by all instances of this class. It stays null until the first
     * constructor runs.
     */
    public static Typeface FONT_NAME;

    public CustomFontSwis721LtBt(Context context) {
        super(context);

        if (FONT_NAME == null) {
            // The path is relative to the assets folder; createFromAsset throws if the file is
            // missing there.
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Swis721_Lt_Bt.ttf");
        }

        setTypeface(FONT_NAME);
    }

    public CustomFontSwis721LtBt(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FONT_NAME == null) {
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Swis721_Lt_Bt.ttf");
        }

        setTypeface(FONT_NAME);
    }

    public CustomFontSwis721LtBt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (FONT_NAME == null) {
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Swis721_Lt_Bt.ttf");
        }

        setTypeface(FONT_NAME);
    }
}
