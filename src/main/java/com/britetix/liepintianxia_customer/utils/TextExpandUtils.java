/*
 * Shows a text either whole or cut to a number of lines, with "..." and a colored suffix after the
 * cut. The cut is measured with StaticLayouts built from the TextView's paint, inner width and
 * line spacing, so the line count matches what the view will draw.
 */
package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 长文本折叠：收起时只显示maxLines行，末尾加"..."和彩色的提示文字
 */
public class TextExpandUtils {

    private static final String ELLIPSIS = "...";

    public void toggleEllipsize(final Context context, final TextView textView, final int maxLines,
                                final String text, final String suffix, final int colorRes, final boolean expanded) {
        if (expanded) {
            textView.setText(text);
            return;
        }
        // The width is known only after layout, so the cut is made once the view has been laid out.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                // When there is no usable width yet, or the text already fits, the full text is
                // shown untouched.
                if (width <= 0 || lineCount(textView, text, width) <= maxLines) {
                    textView.setText(text);
                    return;
                }
                String tail = ELLIPSIS + suffix;
                StaticLayout layout = layout(textView, text, width);
                // getLineEnd of the last allowed line is the character index where that line
                // stops, so this keeps the first maxLines lines.
                String shown = text.substring(0, layout.getLineEnd(maxLines - 1));
                // Characters are then dropped one at a time until the kept text plus the tail
                // fits. E.g. with maxLines 2, a text that fills two full lines loses its last few
                // characters to make room for "..." and the suffix.
                while (shown.length() > 0 && lineCount(textView, shown + tail, width) > maxLines) {
                    shown = shown.substring(0, shown.length() - 1);
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(shown + tail);
                // Only the suffix is colored, because the span starts after the ellipsis.
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                        shown.length() + ELLIPSIS.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(builder);
            }
        });
    }

    private static int lineCount(TextView textView, String text, int width) {
        return layout(textView, text, width).getLineCount();
    }

    private static StaticLayout layout(TextView textView, String text, int width) {
        return new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
    }
}
