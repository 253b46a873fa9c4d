/*
 * Keeps the login button, the two edit texts and the view model that
 * FragmentPasswordLoginBindingImpl wires. The subclass's setViewModel fills viewModel, and its
 * watchers and click callback read it.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.ui.login.passwordlogin.PasswordLoginViewModel;

/**
 * 密码登录Binding
 */
public abstract class FragmentPasswordLoginBinding extends ViewDataBinding {

    @NonNull
    public final Button loginButton;
    @NonNull
    public final EditText firstEditText;
    @NonNull
    public final EditText secondEditText;
    /**
     * Read at event time by the subclass's text watchers and click callback, so they act on
     * whichever model was set last.
     */
    @Bindable
    public PasswordLoginViewModel viewModel;

    public FragmentPasswordLoginBinding(Object bindingComponent, View root, int localFieldCount, Button loginButton, EditText firstEditText, EditText secondEditText, LinearLayout contentLayout, RelativeLayout headerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.loginButton = loginButton;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
    }
}
