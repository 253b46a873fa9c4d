/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener (the library is not served): called with
 * the index confirmed in each column of an OptionsPickerView and the view the picker was shown for.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
