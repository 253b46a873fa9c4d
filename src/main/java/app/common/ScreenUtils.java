package app.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes of the screen, in pixels.
 */
public class ScreenUtils {
    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return new StatusBarHelper().getStatusBarHeight(context);
    }
}
