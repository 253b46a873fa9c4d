package com.rennonix.yepin.ui.login.passwordlogin;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

/**
 * What the password login form holds: the phone number and the password, two-way bound to the
 * form's inputs.
 */
public class PasswordLoginData extends BaseObservable {
    private final ObservableField<String> phone = new ObservableField<>("");
    private final ObservableField<String> password = new ObservableField<>("");

    public ObservableField<String> getPhone() {
        return phone;
    }

    public ObservableField<String> getPassword() {
        return password;
    }
}
