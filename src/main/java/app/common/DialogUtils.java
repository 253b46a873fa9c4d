package app.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialog helpers: show a dialog with a view of the caller's as its whole content, build a loading
 * dialog, and ask for confirmation.
 */
public class DialogUtils {

    /**
     * Shows the dialog and puts the view in its window as the whole content. Its window may take
     * focus, so edit texts in the view get the keyboard.
     */
    public static void show(Dialog dialog, View view) {
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(view);
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    public static void showDialog(Dialog dialog, View view) {
        show(dialog, view);
    }

    /** As show, with the window placed by gravity and the dialog cancelable or not. */
    public static void showDialog(Dialog dialog, View view, int gravity, boolean cancelable) {
        dialog.setCancelable(cancelable);
        show(dialog, view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(gravity);
        }
    }

    public static void showCustomDialog(Dialog dialog, View view) {
        show(dialog, view);
    }

    public static void showCustomView(Dialog dialog, View view) {
        show(dialog, view);
    }

    public static void showView(Dialog dialog, View view) {
        show(dialog, view);
    }

    public static void setContentView(Dialog dialog, View view) {
        show(dialog, view);
    }

    public static void setDialogContent(Dialog dialog, View view) {
        show(dialog, view);
    }

    /**
     * A loading dialog (progress bar and message) that the user cannot cancel; the caller shows and
     * dismisses it.
     */
    public static Dialog createLoadingDialog(Context context, String message) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        content.addView(text);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog showLoadingDialog(Context context, String message) {
        return createLoadingDialog(context, message);
    }

    public static Dialog createProgressDialog(Context context, String message) {
        return createLoadingDialog(context, message);
    }

    public static Dialog loading(Context context, String message) {
        return createLoadingDialog(context, message);
    }

    /**
     * Asks for confirmation with a negative and a positive button; the listener gets
     * DialogInterface.BUTTON_NEGATIVE or BUTTON_POSITIVE.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, String negative,
                                                String positive, boolean cancelable, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negative, listener)
                .setPositiveButton(positive, listener)
                .setCancelable(cancelable)
                .create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String negative,
                                                String positive, DialogInterface.OnClickListener listener) {
        return showConfirmDialog(context, title, message, negative, positive, true, listener);
    }

    /** A message with one button, which calls the listener. */
    public static AlertDialog showAlert(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .create();
        dialog.show();
        return dialog;
    }
}
