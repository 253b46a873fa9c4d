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
 * Base binding for the change-mobile page: the new number, the six code digits and the labels
 * around them.
 */
public abstract class FragmentAlterMobileBinding extends ViewDataBinding {
    @NonNull
    public final EditText etMobile;
    @NonNull
    public final EditText etNumberFive;
    @NonNull
    public final EditText etNumberFour;
    @NonNull
    public final EditText etNumberOne;
    @NonNull
    public final EditText etNumberSix;
    @NonNull
    public final EditText etNumberThree;
    @NonNull
    public final EditText etNumberTwo;
    @NonNull
    public final LinearLayout lyCodeView;
    @NonNull
    public final TextView pageAlterMobileTip;
    @NonNull
    public final RelativeLayout rlMobileView;
    @NonNull
    public final TextView tvCurrentMobile;
    @NonNull
    public final TextView tvMobileTitle;
    @NonNull
    public final TextView tvSendCode;
    @NonNull
    public final TextView tvVerificationTitle;

    @Bindable
    public AlterMobilViewModel mModel;

    public FragmentAlterMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etMobile, EditText etNumberFive, EditText etNumberFour, EditText etNumberOne,
            EditText etNumberSix, EditText etNumberThree, EditText etNumberTwo,
            LinearLayout lyCodeView, TextView pageAlterMobileTip, RelativeLayout rlMobileView,
            TextView tvCurrentMobile, TextView tvMobileTitle, TextView tvSendCode,
            TextView tvVerificationTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etMobile = etMobile;
        this.etNumberFive = etNumberFive;
        this.etNumberFour = etNumberFour;
        this.etNumberOne = etNumberOne;
        this.etNumberSix = etNumberSix;
        this.etNumberThree = etNumberThree;
        this.etNumberTwo = etNumberTwo;
        this.lyCodeView = lyCodeView;
        this.pageAlterMobileTip = pageAlterMobileTip;
        this.rlMobileView = rlMobileView;
        this.tvCurrentMobile = tvCurrentMobile;
        this.tvMobileTitle = tvMobileTitle;
        this.tvSendCode = tvSendCode;
        this.tvVerificationTitle = tvVerificationTitle;
    }

    public abstract void setModel(@Nullable AlterMobilViewModel model);
}
