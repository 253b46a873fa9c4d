package app.common;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Static status-bar calls the screens make in initView: first one that prepares the bar
 * (setup/init/transparent/translucent/light mode), then setColor or setStatusBarColor.
 * The window work is StatusBarHelper's.
 */
public class StatusBarUtil {

    private static final StatusBarHelper HELPER = new StatusBarHelper();

    /**
     * Colours the status bar. The window draws the bar background itself, so a translucent flag
     * set before is cleared.
     */
    public static void setColor(Activity activity, int color) {
        HELPER.setDrawsSystemBars(activity);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        setColor(activity, color);
    }

    /**
     * Dark status-bar icons, for light bar colours.
     */
    public static void setLightMode(Activity activity) {
        HELPER.setLightStatusBar(activity, true);
    }

    /**
     * Lets the window draw the status-bar background, so a later setColor shows.
     */
    public static void setup(Activity activity) {
        HELPER.setDrawsSystemBars(activity);
    }

    public static void init(Activity activity) {
        setup(activity);
    }

    public static void initStatusBar(Activity activity) {
        setup(activity);
    }

    public static void setupStatusBar(Activity activity) {
        setup(activity);
    }

    public static void setStatusBar(Activity activity) {
        setup(activity);
    }

    public static void applyStyle(Activity activity) {
        setup(activity);
    }

    /**
     * Content is laid out under a transparent status bar.
     */
    public static void setTransparent(Activity activity) {
        HELPER.setTransparentStatusBar(activity);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTransparent(activity);
    }

    public static void setStatusBarTransparent(Activity activity) {
        setTransparent(activity);
    }

    public static void transparent(Activity activity) {
        setTransparent(activity);
    }

    /**
     * Immersive pages draw under the status bar (BaseActivity.isImmersive).
     */
    public static void setImmersive(Activity activity) {
        setTransparent(activity);
    }

    /**
     * The system draws a translucent status bar over the content.
     */
    public static void setTranslucent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTranslucent(activity);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        setTranslucent(activity);
    }
}
