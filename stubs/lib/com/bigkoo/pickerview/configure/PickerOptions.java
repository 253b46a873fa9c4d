/*
 * Stand-in for Android-PickerView's PickerOptions (the library is not served): what a builder
 * collects for the picker it builds.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.List;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    /** Year, month, day, hour, minute, second: which columns the time picker shows. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public String[] labels = new String[6];
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** Offered hours and minutes, in place of every hour (0-23) and minute (0-59). */
    public List<String> hourOptions;
    public List<String> minuteOptions;

    public String titleText = "";
    public int titleSize = 18;
    public boolean cancelable = true;
    public ViewGroup decorView;
    public boolean isDialog;
    public boolean cyclic;
    public boolean isCenterLabel = true;
    // Look only: the wheels' text size, divider and centre colours, visible rows and spacing.
    public int contentTextSize = 18;
    public int dividerColor;
    public int textColorCenter;
    public int itemsVisibleCount = 9;
    public float lineSpacingMultiplier = 1.6f;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
