/*
 * Backs the answer-writing screen with one click handler that finishes the hosting Activity, so
 * the clicked view's context must be an Activity.
 */
package com.rennonix.yepin.ui.anwser.my;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import com.rennonix.yepin.base.mvvm.BaseViewModel;

public class MyAViewModel extends BaseViewModel<Object> {
    public MyAViewModel(@NonNull Application application) {
        super(application);
    }


    public void closeView(View view){
        Activity activity=(Activity)view.getContext();
        activity.finish();
    }
}
