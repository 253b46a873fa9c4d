/*
 * An empty view model for the change-mobile screen that only passes the application to its base
 * class.
 */
package com.rennonix.yepin.ui.user.phone;

import android.app.Application;

import androidx.annotation.NonNull;

import com.rennonix.yepin.base.mvvm.BaseViewModel;

public class AlterMobilViewModel extends BaseViewModel<Object> {
    public AlterMobilViewModel(@NonNull Application application) {
        super(application);
    }
}
