package com.rennonix.yepin.utils.pickerview;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * One option of a picker: the key the app stores and the value the picker shows.
 */
public class PickerEntity implements IPickerViewData {
    public String key;
    public String value;

    public PickerEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String getPickerViewText() {
        return value;
    }
}
