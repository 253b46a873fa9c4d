/*
 * Builds configured pickers from the pickerview library and turns a selection into a simple
 * callback. The date picker reports the chosen day as a formatted string through
 * OnDateSelectedListener. The options picker reports the chosen entry, wrapped in a one-element
 * list, through OnEntitiesSelectedListener.
 */
package app.picker;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.rennonix.yepin.utils.pickerview.PickerEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerUtils {

    public static String formatDate(Date date) {
        // A new formatter is made on each call and gives a four-digit year, then month, then day,
        // joined by hyphens.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static TimePickerView createDatePicker(TimePickerView pvTime, Context context, OnDateSelectedListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        // Calendar months start at zero, so 0 is January and 11 is December. With current year Y,
        // the wheel opens on January 1 of Y-31, and the latest day the user can pick is December
        // 31 of Y-16.
        selectedDate.set(getCurrentYear() - 31, 0, 1);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1953, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(getCurrentYear() - 16, 11, 31);
        //时间选择器
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, (date, v) -> {
            if (listener != null) {
                listener.onDateSelected(formatDate(date));
            }
        });

        // The six flags stand for year, month, day, hour, minute and second, so only the date
        // wheels appear.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false});//分别表示年月日时分秒
        timePickerBuilder.setLabel("年", "月", "日", "", "", "");
        timePickerBuilder.isCyclic(true);
        timePickerBuilder.setDividerColor(0xFF444444);
        timePickerBuilder.setContentTextSize(14);
        timePickerBuilder.setRangDate(startDate, endDate);
        timePickerBuilder.setDate(selectedDate);
        timePickerBuilder.setDecorView(null);
        // The picker is returned without being shown, so the caller must show it.
        pvTime = timePickerBuilder.build();
        return pvTime;
    }


    public static void showOptionsPicker(Context context, List<PickerEntity> list, OnEntitiesSelectedListener listener) {
        OptionsPickerView<PickerEntity> pickerView = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            // Only the first wheel's index is read, because setPicker below gives a single level.
            // The list must not change before a selection is made.
            PickerEntity name = list.get(options1);
            if (name != null && listener != null) {
                List<PickerEntity> selectedEntities = new ArrayList<>();
                selectedEntities.add(name);
                listener.onEntitiesSelected(selectedEntities);
            }
        }).build();
        pickerView.setPicker(list);
        if (!pickerView.isShowing()) {
            pickerView.show();
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    public interface OnEntitiesSelectedListener {
        void onEntitiesSelected(List<PickerEntity> entities);
    }
}
