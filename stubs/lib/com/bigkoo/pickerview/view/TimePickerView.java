/*
 * Stand-in for Android-PickerView's TimePickerView (the library is not served): one wheel for each of
 * year, month, day, hour, minute and second that the type shows, within the range, starting at the
 * date set. Confirming calls OnTimeSelectListener with the chosen date, kept within the range.
 */
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final List<List<Integer>> values = new ArrayList<>();

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    private Calendar start() {
        if (mPickerOptions.startDate != null) {
            return mPickerOptions.startDate;
        }
        Calendar start = Calendar.getInstance();
        start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        return start;
    }

    private Calendar end() {
        if (mPickerOptions.endDate != null) {
            return mPickerOptions.endDate;
        }
        Calendar end = Calendar.getInstance();
        end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        return end;
    }

    private Calendar initial() {
        Calendar date = Calendar.getInstance();
        if (mPickerOptions.date != null) {
            date.setTimeInMillis(mPickerOptions.date.getTimeInMillis());
        }
        return clamp(date);
    }

    private Calendar clamp(Calendar date) {
        if (date.before(start())) {
            date.setTimeInMillis(start().getTimeInMillis());
        } else if (date.after(end())) {
            date.setTimeInMillis(end().getTimeInMillis());
        }
        return date;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        Calendar date = initial();
        values.clear();
        for (int i = 0; i < 6; i++) {
            List<Integer> column = new ArrayList<>();
            if (i == 0) {
                for (int y = start().get(Calendar.YEAR); y <= end().get(Calendar.YEAR); y++) column.add(y);
            } else if (i == 1) {
                for (int m = 1; m <= 12; m++) column.add(m);
            } else if (i == 2) {
                for (int d = 1; d <= 31; d++) column.add(d);
            } else if (i == 3 && mPickerOptions.hourOptions != null) {
                for (String h : mPickerOptions.hourOptions) column.add(Integer.parseInt(h.trim()));
            } else if (i == 4 && mPickerOptions.minuteOptions != null) {
                for (String m : mPickerOptions.minuteOptions) column.add(Integer.parseInt(m.trim()));
            } else {
                for (int v = 0; v <= (i == 3 ? 23 : 59); v++) column.add(v);
            }
            values.add(column);
            if (!mPickerOptions.type[i]) {
                continue;
            }
            String label = mPickerOptions.labels[i] == null ? "" : mPickerOptions.labels[i];
            List<String> texts = new ArrayList<>();
            for (Integer v : column) {
                texts.add((v < 10 && i > 0 ? "0" + v : String.valueOf(v)) + label);
            }
            wheels[i] = addWheel(row);
            setWheelTexts(wheels[i], texts);
            int current = date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            int index = column.indexOf(current);
            wheels[i].setValue(Math.max(index, 0));
        }
    }

    @Override
    protected void returnData() {
        Calendar date = initial();
        date.set(Calendar.DAY_OF_MONTH, 1);
        int day = date.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 6; i++) {
            int value = wheels[i] == null ? initial().get(FIELDS[i]) + (i == 1 ? 1 : 0)
                    : values.get(i).get(wheels[i].getValue());
            if (i == 1) {
                date.set(Calendar.MONTH, value - 1);
            } else if (i == 2) {
                day = value;
            } else {
                date.set(FIELDS[i], value);
            }
        }
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
        date.set(Calendar.MILLISECOND, 0);
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(clamp(date).getTime(), clickView);
        }
    }
}
