package com.tencent.qlauncher.beautify.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Text with a tappable part, e.g. the "retry" at the end of an error message.
 */
public final class SpannableUtil {
    /** text with [start, end) drawn in the rgb color and handing taps to span. */
    public static SpannableString createClickableSpan(String text, int rgb, int start, int end, ClickableSpan span) {
        SpannableString result = new SpannableString(text);
        result.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new ForegroundColorSpan(0xFF000000 | rgb), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }
}
