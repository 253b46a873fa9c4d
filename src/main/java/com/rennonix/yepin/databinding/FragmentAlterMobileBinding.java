/*
 * Stores the new-number field and the code row as final references and exposes one bindable
 * variable, mModel, whose abstract setter setModel accepts null. The constructor forwards the
 * component, root and local field count to ViewDataBinding first.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.ui.user.phone.AlterMobilViewModel;

/**
 * Base binding for the change-mobile page: the new number and the row of code digits (the other
 * views the Impl passes are not kept: nothing uses them).
 */
public abstract class FragmentAlterMobileBinding extends ViewDataBinding {
    @NonNull
    public final EditText etMobile;

    @NonNull
    public final LinearLayout lyCodeView;

    @Bindable
    public AlterMobilViewModel mModel;

    /**
     * Of the fourteen views received, only etMobile and lyCodeView are kept. The six etNumber
     * EditTexts arrive in the order Five, Four, One, Six, Three, Two.
     */
    public FragmentAlterMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etMobile, EditText etNumberFive, EditText etNumberFour, EditText etNumberOne,
            EditText etNumberSix, EditText etNumberThree, EditText etNumberTwo,
            LinearLayout lyCodeView, TextView pageAlterMobileTip, RelativeLayout rlMobileView,
            TextView tvCurrentMobile, TextView tvMobileTitle, TextView tvSendCode,
            TextView tvVerificationTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etMobile = etMobile;
        this.lyCodeView = lyCodeView;
    }

    public abstract void setModel(@Nullable AlterMobilViewModel model);
}
