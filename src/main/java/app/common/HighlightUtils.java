package app.common;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Marks a search keyword in a text.
 */
public class HighlightUtils {
    /**
     * The text with every occurrence of keyword in the given colour. A null text gives "", an
     * empty or null keyword leaves the text plain.
     */
    public static CharSequence highlight(int color, String text, String keyword) {
        if (text == null) {
            return "";
        }
        SpannableString result = new SpannableString(text);
        if (keyword == null || keyword.isEmpty()) {
            return result;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            result.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = text.indexOf(keyword, start + keyword.length());
        }
        return result;
    }
}
