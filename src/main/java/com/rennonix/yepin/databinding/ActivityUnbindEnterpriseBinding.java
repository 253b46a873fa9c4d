/*
 * Keeps final references to five of the seven views the constructor receives, plus two bindable
 * fields, mEnterprise and mViewModel. Only the enterprise has an abstract setter here; through it
 * the subclass takes the EnterpriseDomain to display.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.rennonix.yepin.domain.EnterpriseDomain;
import com.rennonix.yepin.ui.enterprise.unbind.UnbindEnterpriseViewModel;

/**
 * Exposes the unbind-enterprise screen's views and its two bindable variables: the enterprise
 * shown (licence and name) and the view model (the phone typed for a transfer).
 */
public abstract class ActivityUnbindEnterpriseBinding extends ViewDataBinding {
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final TextView textView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView licenseTextView;
    @NonNull
    public final TextView companyNameTextView;

    /**
     * mEnterprise and mViewModel are separate variables, so setting one leaves the other as it
     * was.
     */
    @Bindable
    public EnterpriseDomain mEnterprise;

    @Bindable
    public UnbindEnterpriseViewModel mViewModel;

    /**
     * The AppBarLayout toobar and the TextView translationToManager are accepted but not stored.
     * The TextView parameters follow one another, so passing them out of order compiles and swaps
     * the fields.
     */
    public ActivityUnbindEnterpriseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etPhone, TextView textView, AppBarLayout toobar, Toolbar toolbar,
            TextView translationToManager, TextView licenseTextView, TextView companyNameTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPhone = etPhone;
        this.textView = textView;
        this.toolbar = toolbar;
        this.licenseTextView = licenseTextView;
        this.companyNameTextView = companyNameTextView;
    }

    public abstract void setEnterprise(@Nullable EnterpriseDomain enterprise);
}
