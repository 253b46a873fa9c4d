/*
 * Loads the topic categories shown in AddAnswerActivity's picker and holds them in answers. The
 * constructor makes itself the AnswerListMenuLoader callback and starts loadMenu immediately, so
 * onResult publishes the list. onBackClick shows the exit confirmation dialog for a bound back
 * control.
 */
package com.rennonix.yepin.ui.anwser.add;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.domain.AnswerDomain;

import app.base.callback.Callback2;
import app.presenter.answerlist.AnswerListMenuLoader;

import java.util.List;

public class AddAnswerViewModel extends BaseViewModel<AnswerListMenuLoader> implements Callback2<List<AnswerDomain>> {

    AnswerListMenuLoader model;

    public MutableLiveData<List<AnswerDomain>> answers = new MutableLiveData<>();


    public AddAnswerViewModel(@NonNull Application application) {
        super(application);

        // Loading begins as soon as the view model is created, before the activity observes
        // answers; LiveData delivers the stored value once observation starts.
        model = new AnswerListMenuLoader(this);
        model.loadMenu();
    }

    /**
     * Same prompt as AddAnswerActivity.onBackPressed: only "退出" finishes the activity.
     */
    public void onBackClick(View view)
    {
        // Declared final so the anonymous listener can finish the same activity; the cast requires
        // the view's context to be an Activity.
        final Activity activity=(Activity)view.getContext();
        new AlertDialog.Builder(activity)
                .setTitle("温馨提示")
                .setMessage("现在退出，内容将会丢失。")
                .setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                    // Empty body: choosing to continue editing only dismisses the dialog.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNeutralButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).create().show();
    }

    @Override
    public void onResult(@NonNull List<AnswerDomain> list, @Nullable String error) {
        // The error argument is not consulted, and an empty list is published too;
        // AddAnswerActivity then skips building the picker.
        answers.setValue(list);
    }
}
