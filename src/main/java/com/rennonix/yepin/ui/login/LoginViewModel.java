/*
 * View-model with two click handlers: back finishes the activity that owns the clicked view, and
 * codeLogin navigates the view's nearest NavController to nav_login_fragment.
 */
package com.rennonix.yepin.ui.login;

import com.rennonix.yepin.R;
import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.navigation.Navigation;

import com.rennonix.yepin.base.mvvm.BaseViewModel;

public class LoginViewModel extends BaseViewModel {

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public void back(View view){
        ((Activity)view.getContext()).finish();
    }

    public void codeLogin(View view){
        Navigation.findNavController(view).navigate(R.id.nav_login_fragment);
    }

}
