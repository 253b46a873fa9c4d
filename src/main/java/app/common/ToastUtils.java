package app.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts with the given text.
 */
public class ToastUtils {
    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
