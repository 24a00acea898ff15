package com.dallatix.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Cuts a TextView's text to a number of lines followed by a link that shows the whole text; the
 * whole text then ends with a "View Less" link that cuts it again. The full text is kept in the
 * view's tag meanwhile.
 */
public class ResizableCustomView {

    private static final String VIEW_LESS = "View Less";
    private static final String ELLIPSIS = "... ";

    /**
     * Call after the view has been laid out, since its layout gives the line ends. With viewMore
     * true the text is cut to maxLine lines ending in "... " + expandText (nothing happens when it
     * has no more lines than that); with false the full text is shown ending in " " + expandText.
     */
    public static void doResizeTextView(TextView tv, int maxLine, String expandText, boolean viewMore) {
        if (viewMore) {
            resize(tv, maxLine, expandText, VIEW_LESS, true);
        } else {
            resize(tv, maxLine, "View More", expandText, false);
        }
    }

    private static void resize(final TextView tv, final int maxLine, final String moreText, final String lessText,
                               final boolean collapse) {
        // Cutting starts from the text the view shows now, which is then the full text.
        if (collapse || !(tv.getTag() instanceof CharSequence) || !showsTag(tv)) {
            tv.setTag(tv.getText());
        }
        final CharSequence fullText = (CharSequence) tv.getTag();
        SpannableStringBuilder text;
        String link;
        if (collapse) {
            if (tv.getLayout() == null || maxLine <= 0 || tv.getLineCount() <= maxLine) {
                return;
            }
            int end = tv.getLayout().getLineEnd(maxLine - 1);
            // Room for the ellipsis and the link on the last line.
            end = Math.max(0, Math.min(end, fullText.length()) - ELLIPSIS.length() - moreText.length());
            while (end > 0 && Character.isWhitespace(fullText.charAt(end - 1))) {
                end--;
            }
            text = new SpannableStringBuilder(fullText.subSequence(0, end));
            text.append(ELLIPSIS);
            link = moreText;
        } else {
            text = new SpannableStringBuilder(fullText);
            text.append(" ");
            link = lessText;
        }
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (collapse) {
                    resize(tv, maxLine, moreText, lessText, false);
                } else {
                    tv.setText(fullText);
                    // The new line ends are known only after the next layout pass.
                    tv.post(new Runnable() {
                        @Override
                        public void run() {
                            resize(tv, maxLine, moreText, lessText, true);
                        }
                    });
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(true);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text, TextView.BufferType.SPANNABLE);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // True when the view still shows the tagged text, whole or cut before the ellipsis.
    private static boolean showsTag(TextView tv) {
        String full = tv.getTag().toString();
        String shown = tv.getText().toString();
        int cut = shown.lastIndexOf(ELLIPSIS);
        return shown.startsWith(full) || (cut >= 0 && full.startsWith(shown.substring(0, cut)));
    }
}
