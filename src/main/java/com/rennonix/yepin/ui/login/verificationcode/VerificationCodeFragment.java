/*
 * Hosts the SMS-code login screen. It builds its view model from the application instance and
 * context, binds the layout, and in onInitialized starts observing the model's loginResult. Each
 * posted value decides where the user goes next, so the screen stays open until the view model has
 * parsed a login response and posted to it.
 */
package com.rennonix.yepin.ui.login.verificationcode;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rennonix.yepin.App;
import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseFragment;
import com.rennonix.yepin.databinding.FragmentVerificationCodeBinding;
import com.rennonix.yepin.ui.login.userInfo.EditUserActivity;

public class VerificationCodeFragment extends BaseFragment<FragmentVerificationCodeBinding, VerificationCodeViewModel> {

    /**
     * Despite its name, the flag is whether the response's type field equals "login", as set in
     * the view model. A value is only posted after a user record has been parsed.
     */
    private void handleLoginResult(Boolean loginSuccess) {
        /**
         * 返回类型为 login 时直接退出界面；
         * 否则先跳转填写信息的界面，再退出当前界面
         */
        if(!loginSuccess){
            startActivity(new Intent(getActivity(), EditUserActivity.class));
            getActivity().finish();
        }else{
            getActivity().finish();
        }
    }
    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_verification_code;
    }

    @Override
    public int getVariableId() {
        // 数据绑定变量 id
        return 3;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public VerificationCodeViewModel createViewModel() {
        return new VerificationCodeViewModel(App.Companion.getInstance(), getContext());
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onInitialized() {
        // Using the fragment as lifecycle owner means handleLoginResult is only called while the
        // fragment is active, and LiveData delivers it on the main thread.
        viewModel.loginResult.observe(this, result -> handleLoginResult(result));
    }
}
