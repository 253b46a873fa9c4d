/*
 * Holds final references to thirteen views of the personal information layout and the bindable
 * InfoViewModel. The constructor hands the component, root and local field count to
 * ViewDataBinding and stores every view it receives except actionBar. The abstract setViewModel is
 * how the subclass gets a view model into mViewModel.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.ui.fragment.my.info.InfoViewModel;

/**
 * Base binding for the personal information layout: the bound views and the bindable
 * InfoViewModel, which ActivityNewUserInformationBindingImpl fills in.
 */
public abstract class ActivityNewUserInformationBinding extends ViewDataBinding {


    @NonNull
    public final TextView etBirthday;

    @NonNull
    public final EditText nameEditText;

    @NonNull
    public final TextView etSex;

    @NonNull
    public final TextView etYepinNumber;

    @NonNull
    public final ImageView backView;

    /**
     * firstPickerView and secondPickerView are both RelativeLayouts and sit next to each other in
     * the constructor, so swapping them there compiles and stores each in the other's field.
     */
    @NonNull
    public final RelativeLayout firstPickerView;

    @NonNull
    public final RelativeLayout secondPickerView;

    @NonNull
    public final TextView tvBarTitle;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView submitView;

    @NonNull
    public final TextView pickerSecond;

    @NonNull
    public final TextView secondView;

    @NonNull
    public final RelativeLayout flSubmit;

    @Bindable
    public InfoViewModel mViewModel;

    /**
     * The parameter order is fixed; ActivityNewUserInformationBindingImpl passes its casts in
     * exactly this order.
     */
    public ActivityNewUserInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout actionBar, TextView etBirthday, EditText nameEditText, TextView etSex,
        TextView etYepinNumber, ImageView backView, RelativeLayout firstPickerView,
        RelativeLayout secondPickerView, TextView tvBarTitle, TextView tvName, TextView submitView,
        TextView pickerSecond, TextView secondView, RelativeLayout flSubmit) {
        // Most parameters come in runs of one type, so argument order is the only thing tying each
        // view to its field. actionBar is accepted but not stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.etBirthday = etBirthday;
        this.nameEditText = nameEditText;
        this.etSex = etSex;
        this.etYepinNumber = etYepinNumber;
        this.backView = backView;
        this.firstPickerView = firstPickerView;
        this.secondPickerView = secondPickerView;
        this.tvBarTitle = tvBarTitle;
        this.tvName = tvName;
        this.submitView = submitView;
        this.pickerSecond = pickerSecond;
        this.secondView = secondView;
        this.flSubmit = flSubmit;
    }

    /**
     * The subclass's override is where mViewModel gets assigned; writing the field directly
     * bypasses that override.
     */
    public abstract void setViewModel(InfoViewModel viewModel);
}
