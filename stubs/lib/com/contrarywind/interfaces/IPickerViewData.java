/*
 * Stand-in for Android-PickerView's IPickerViewData (the library is not served): the text a
 * picker shows for one option.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
