/*
 * Declares the verification-code login screen's binding: phone and code inputs, the send button, a
 * divider and agreement text, plus a bindable VerificationCodeViewModel. The constructor forwards
 * the binding component, root and local field count to ViewDataBinding and stores five of the
 * views it receives.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.ui.login.verificationcode.VerificationCodeViewModel;

public abstract class FragmentVerificationCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreementText;

  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final Button sendCodeButton;

  @Bindable
  public VerificationCodeViewModel mViewModel;

  /**
   * button, editText and editText2 become sendCodeButton, phoneEdit and codeEdit in that order,
   * and textView becomes agreementText.
   */
  public FragmentVerificationCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button button, EditText editText, EditText editText2, View divider,
      LinearLayout dividerLine, RelativeLayout editTextGroup, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sendCodeButton = button;
    this.phoneEdit = editText;
    this.codeEdit = editText2;
    this.divider = divider;
    this.agreementText = textView;
  }
}
