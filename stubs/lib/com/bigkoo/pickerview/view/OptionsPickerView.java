/*
 * Stand-in for Android-PickerView's OptionsPickerView (the library is not served): up to three wheels
 * of options, linked (each column's options depend on the choice to its left) or not (setNPicker).
 * Confirming calls OnOptionsSelectListener with the chosen indexes.
 */
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private List<T> nOptions2Items;
    private List<T> nOptions3Items;
    private boolean linked = true;
    private NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.linked = true;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    /** Three columns that do not depend on each other. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.linked = false;
        this.options1Items = options1Items;
        this.nOptions2Items = options2Items;
        this.nOptions3Items = options3Items;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        wheel1 = addWheel(row);
        wheel2 = addWheel(row);
        wheel3 = addWheel(row);
        setWheelTexts(wheel1, texts(options1Items));
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> refreshLinked());
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> refreshLinked());
        if (linked) {
            refreshLinked();
        } else {
            setWheelTexts(wheel2, texts(nOptions2Items));
            setWheelTexts(wheel3, texts(nOptions3Items));
        }
    }

    private void refreshLinked() {
        if (!linked) {
            return;
        }
        int i1 = wheel1.getValue();
        List<T> second = options2Items != null && i1 < options2Items.size() ? options2Items.get(i1) : null;
        setWheelTexts(wheel2, texts(second));
        int i2 = wheel2.getValue();
        List<List<T>> thirdGroups = options3Items != null && i1 < options3Items.size() ? options3Items.get(i1) : null;
        List<T> third = thirdGroups != null && i2 < thirdGroups.size() ? thirdGroups.get(i2) : null;
        setWheelTexts(wheel3, texts(third));
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), clickView);
        }
    }

    private static List<String> texts(List<?> items) {
        if (items == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        return texts;
    }
}
