/*
 * Lets an activity's content draw under a transparent status bar, then pads views down by the
 * bar's height so they aren't covered. The transparency, light-icon and padding methods act only
 * on API 23 and above, so padding is applied exactly when content can sit under the bar. The bar
 * height comes from the platform's own dimension resource.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.IdRes;

public class StatusBarHelper {
    static {
        new DisplayMetrics();
    }

    /**
     * The identifier is 0 when the platform has no such resource, and the height then stays 0; for
     * example, a 24 dp bar on a 3x screen gives 72 px.
     */
    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        boolean positive = resourceId > 0;
        if (positive) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public void setTransparentStatusBar(Activity activity) {
        if (!isMarshmallowOrAbove()) {
            return;
        }
        // The window paints its own status bar colour only while this flag is on, so the flag is
        // set before the colour.
        setDrawsSystemBars(activity);
        activity
                .getWindow()
                .getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public void setDrawsSystemBars(Activity activity) {
        activity
                .getWindow()
                .addFlags(
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }


    /**
     * Sets or clears only the light-status-bar bit and leaves the other visibility flags alone;
     * when the bit is set, the bar draws dark icons for light backgrounds.
     */
    public void setLightStatusBar(Activity activity, boolean lightStatusBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        int decorViewVisibility = decorView.getSystemUiVisibility();
        if (lightStatusBar) {
            decorViewVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            decorViewVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(decorViewVisibility);
    }

    /**
     * Top padding is replaced, not added to, so calling this twice gives the same result; for
     * example, a top padding of 8 becomes 72 under a 72 px bar.
     */
    public void setStatusBarPadding(View rootView) {
        if (!isMarshmallowOrAbove()) {
            return;
        }
        int statusBarHeight = getStatusBarHeight(rootView.getContext().getApplicationContext());
        rootView.setPadding(rootView.getPaddingLeft(), statusBarHeight,
                rootView.getPaddingRight(), rootView.getPaddingBottom());
    }

    /**
     * Does the same for one child found by id; if no child has that id, nothing happens.
     */
    public void setStatusBarPaddingForView(View rootView, @IdRes int viewId) {
        if (!isMarshmallowOrAbove()) {
            return;
        }
        View view = rootView.findViewById(viewId);
        if (view != null) {
            int statusBarHeight = getStatusBarHeight(rootView.getContext().getApplicationContext());
            view.setPadding(view.getPaddingLeft(), statusBarHeight, view.getPaddingRight(),
                    view.getPaddingBottom());
        }
    }
}
