package app.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts with the given text; the *Long variants stay longer.
 */
public class ToastUtils {
    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showShort(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showError(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showSuccess(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showSuccessToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTip(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showLong(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showToastLong(Context context, CharSequence text) {
        showLong(context, text);
    }
}
