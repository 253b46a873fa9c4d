package com.rennonix.yepin.ui.login.verificationcode;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

/**
 * What the SMS login form holds: the phone number and the code sent to it, two-way bound to the
 * form's inputs.
 */
public class LoginData extends BaseObservable {
    private final ObservableField<String> phone = new ObservableField<>("");
    private final ObservableField<String> code = new ObservableField<>("");

    public ObservableField<String> getPhone() {
        return phone;
    }

    public ObservableField<String> getCode() {
        return code;
    }
}
