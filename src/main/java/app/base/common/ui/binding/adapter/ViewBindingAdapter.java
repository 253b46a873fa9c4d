package app.base.common.ui.binding.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.rennonix.yepin.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Binding adapters for view state: selection, visibility, the expand toggle and an enterprise's
 * set meal (setmeal_id 2 is the VIP set meal).
 */
public class ViewBindingAdapter {

    @BindingAdapter("selected")
    public static void setSelected(View view, Boolean selected) {
        view.setSelected(selected != null && selected);
    }

    @BindingAdapter("visible")
    public static void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The arrow under the expand toggle points up while the list is open, down while it is closed.
     */
    @BindingAdapter("checkedDrawableBottom")
    public static void setCheckedDrawableBottom(CheckedTextView view, boolean checked) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                checked ? R.drawable.ic_expand_less : R.drawable.ic_expand_more);
    }

    @BindingAdapter("setMealName")
    public static void setSetMealName(TextView view, int setmealId) {
        view.setText(setmealId == 2 ? R.string.setmeal_vip : R.string.setmeal_common);
    }

    /**
     * The VIP set meal shows its end date (endtime in seconds); other set meals have none.
     */
    @BindingAdapter({"setMealId", "setMealEndTime"})
    public static void setSetMealValidTime(TextView view, int setmealId, String endtime) {
        if (setmealId != 2 || TextUtils.isEmpty(endtime)) {
            view.setText(null);
            return;
        }
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(endtime) * 1000L));
        view.setText(view.getContext().getString(R.string.setmeal_valid_until, date));
    }
}
