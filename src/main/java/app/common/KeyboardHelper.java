/*
 * Shows or hides the soft keyboard for a given view through the system InputMethodManager.
 */
package app.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    /**
     * Focus is cleared before hiding, and the view's window token ties the hide request to the
     * window that holds the view.
     */
    public void hideKeyboard(final View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        view.clearFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showKeyboard(final View view) {
        // Runs 500 ms later on the view's queue; focus is requested first because showSoftInput
        // acts on the view that holds focus.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) {
                    return;
                }
                imm.showSoftInput(view, 0);
            }
        }, 500);
    }
}
