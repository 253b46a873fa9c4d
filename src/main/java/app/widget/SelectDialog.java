/*
 * Builds a plain vertical dialog in code: a centred title, then one centred TextView per option,
 * each padded 16dp. Tapping an option passes that OptionItem to its own callback, and the dialog
 * takes no other action.
 */
package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.common.ResultCallback;

/**
 * A titled list of options; tapping one hands that option to its callback (which dismisses the
 * dialog when it is done with it).
 */
public class SelectDialog extends Dialog {

    public SelectDialog(Context context, String title, List<OptionItem> items) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels and truncates the result, so density 2.0 gives 32px and density
        // 1.5 gives 24px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        content.addView(titleView);
        // Options appear in list order; an empty list leaves only the title.
        for (OptionItem item : items) {
            TextView option = new TextView(context);
            option.setText(item.label);
            option.setGravity(Gravity.CENTER);
            option.setPadding(padding, padding, padding, padding);
            option.setOnClickListener(v -> {
                // An item without a callback is still shown, but tapping it does nothing.
                if (item.callback != null) {
                    item.callback.onResult(item);
                }
            });
            content.addView(option);
        }
        setContentView(content);
    }

    public static class OptionItem {
        public final String label;
        /**
         * It receives the tapped item, so one callback can serve several options and tell them
         * apart by label.
         */
        public final ResultCallback<OptionItem> callback;

        public OptionItem(String label, ResultCallback<OptionItem> callback) {
            this.label = label;
            this.callback = callback;
        }
    }
}
