/*
 * On Android 8.0 and later the constructors turn on the platform's inter-word justification, and
 * onDraw hands all drawing to the superclass. On older versions onDraw walks the laid-out lines
 * itself. Each line that ends a paragraph, or has no space, is drawn as it is; every other line
 * goes to drawJustified, which spreads the leftover width evenly over the gaps between words.
 */
package com.dallatix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose lines are justified: every line but the last of a paragraph is stretched to the
 * full width by widening the spaces between its words. From Android 8.0 the platform's
 * inter-word justification does it (spans are kept); before that the lines are drawn here as plain
 * text in the view's paint.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
        init();
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Without a layout there are no line breaks to follow, so the superclass draws the text
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        // The width excludes the compound padding, which covers any compound drawables, so
        // justified lines end where the text area ends.
        float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float left = getCompoundPaddingLeft();
        float top = getExtendedPaddingTop();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float y = top + layout.getLineBaseline(i);
            // The view's last line, or a line ending in a newline, closes a paragraph and keeps
            // its natural spacing.
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            // Trailing whitespace, including no-break spaces, is cut so it adds no width to the
            // last word.
            String trimmed = line.replaceAll("[\\s\\u00A0]+$", "");
            if (lastOfParagraph || !trimmed.contains(" ")) {
                canvas.drawText(trimmed, left, y, paint);
                continue;
            }
            drawJustified(canvas, trimmed, left, y, width, paint);
        }
    }

    private void drawJustified(Canvas canvas, String line, float left, float y, float width, TextPaint paint) {
        String[] words = line.split(" +");
        float wordsWidth = 0;
        for (String word : words) {
            wordsWidth += paint.measureText(word);
        }
        // Example: width 300, four words measuring 240 in total gives three gaps of 20 each, so
        // the last word ends at left + 300.
        float gap = words.length > 1 ? (width - wordsWidth) / (words.length - 1) : 0;
        float x = left;
        for (String word : words) {
            canvas.drawText(word, x, y, paint);
            x += paint.measureText(word) + gap;
        }
    }
}
