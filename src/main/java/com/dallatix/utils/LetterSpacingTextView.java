/*
 * Shows text with adjustable letter spacing by putting a no-break space between each pair of
 * characters and narrowing those spacers with ScaleXSpan, whose factor comes from the spacing
 * value. setText keeps the caller's text and getText returns it, so callers see the text without
 * spacers while the widget shows the spaced copy. Each constructor loads the Roboto Light asset
 * into a shared static Typeface only once and applies it.
 */
package com.dallatix.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LetterSpacingTextView extends AppCompatTextView {

	private float spacing = Spacing.NORMAL;
	private CharSequence originalText;

	public static Typeface FONT_NAME;

	public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (FONT_NAME == null) {
			FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		}
		setTypeface(FONT_NAME);
	}

	public LetterSpacingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (FONT_NAME == null) {
			FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		}
		setTypeface(FONT_NAME);
	}

	public LetterSpacingTextView(Context context){
		super(context);
		if (FONT_NAME == null) {
			FONT_NAME = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
		}
		setTypeface(FONT_NAME);
		
	}

	public float getSpacing() {
		return spacing;
	}

	/**
	 * Set the text spacing
	 * 
	 * @param spacing
	 *            use Spacing.NORMAL for default spacing
	 */
	public void setSpacing(float spacing) {
		this.spacing = spacing;
		// Rebuilds the displayed text at once, so a new spacing shows without calling setText
		// again.
		applySpacing();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// The text is kept without spacers so spacing can be applied again and getText returns
		// what the caller passed.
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
		if (builder.toString().length() > 1) {
			for (int i = 1; i < builder.toString().length(); i += 2) {
				finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		// Calling super here skips the override above, so originalText is not replaced by the
		// spaced copy.
		super.setText(finalText, BufferType.SPANNABLE);
	}

	public class Spacing {
		public static final float NORMAL = 0;
	}
}
