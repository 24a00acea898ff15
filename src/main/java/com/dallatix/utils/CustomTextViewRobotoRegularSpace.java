package com.dallatix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Roboto-Regular TextView with letter spacing, the way LetterSpacingTextView does it: a no-break
 * space between every pair of characters, each of those spaces scaled horizontally by
 * (spacing + 1) / 10.
 */
public class CustomTextViewRobotoRegularSpace extends AppCompatTextView {

    // No initializers: TextView's constructor already calls setText, and an initializer would
    // run after it and throw that text away.
    private float spacing;
    private CharSequence originalText;

    public static Typeface FONT_NAME;

    public CustomTextViewRobotoRegularSpace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The font is loaded once and then shared by all instances through the static field.
        if (FONT_NAME == null) {
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        }
        setTypeface(FONT_NAME);
    }

    public CustomTextViewRobotoRegularSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (FONT_NAME == null) {
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        }
        setTypeface(FONT_NAME);
    }

    public CustomTextViewRobotoRegularSpace(Context context) {
        super(context);
        if (FONT_NAME == null) {
            FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        }
        setTypeface(FONT_NAME);
    }

    /**
     * Sets the spacing and spaces the current text again.
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only the unspaced text is kept, so getText never returns the inserted spaces.
        originalText = text;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }

    private void applySpacing() {
        if (originalText == null)
            return;

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            if (i + 1 < originalText.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.length() > 1) {
            for (int i = 1; i < builder.length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
