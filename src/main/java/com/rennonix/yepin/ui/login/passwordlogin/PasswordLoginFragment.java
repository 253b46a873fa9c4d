/*
 * Password-login screen that binds fragment_password_login to a PasswordLoginViewModel and reacts
 * to its loginResult. A false result opens EditUserActivity before finishing the host activity,
 * while a true result only finishes it, so either way the login screen closes after a successful
 * reply.
 */
package com.rennonix.yepin.ui.login.passwordlogin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.App;
import com.rennonix.yepin.base.mvvm.BaseFragment;
import com.rennonix.yepin.databinding.FragmentPasswordLoginBinding;
import com.rennonix.yepin.ui.login.userInfo.EditUserActivity;

public class PasswordLoginFragment extends BaseFragment<FragmentPasswordLoginBinding, PasswordLoginViewModel> {

    // Binding variable id of the view model
    @Override
    public int getVariableId() {
        return 3;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onInitialized() {
        // Observed with the fragment as lifecycle owner, so results are delivered only while it is
        // started.
        viewModel.loginResult.observe(this,this::onLoginResult);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public PasswordLoginViewModel createViewModel() {
        return new PasswordLoginViewModel(App.Companion.getInstance(),getContext());
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_password_login;
    }

    /**
     * loginResult is only ever set from an equals check, so result is never null here.
     */
    private void onLoginResult(Boolean result){
        if(!result){
            startActivity(new Intent(getActivity(), EditUserActivity.class));
            getActivity().finish();
        }else{
            getActivity().finish();
        }
    }

}
