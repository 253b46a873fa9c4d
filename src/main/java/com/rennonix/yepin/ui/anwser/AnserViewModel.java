/*
 * Loads the answer category menu and exposes it as LiveData for AnserActivity. The constructor
 * registers itself as the loader's callback and starts loading at once. Results arrive through
 * onResult and are pushed to answers. The click handlers open the add-question screen or close the
 * host activity.
 */
package com.rennonix.yepin.ui.anwser;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.domain.AnswerDomain;
import com.rennonix.yepin.ui.anwser.add.AddAnswerActivity;

import app.base.callback.Callback2;
import app.presenter.answer.AnswerMenuLoader;

import java.util.List;

public class AnserViewModel extends BaseViewModel<AnswerMenuLoader> implements Callback2<List<AnswerDomain>> {
    AnswerMenuLoader model;

    public MutableLiveData<List<AnswerDomain>> answers = new MutableLiveData<>();

    public AnserViewModel(@NonNull Application application) {
        super(application);
        // Passing this as the callback routes the loaded menu to onResult; loading starts before
        // any observer exists, and LiveData hands the last value to observers that subscribe
        // later.
        model = new AnswerMenuLoader(this);
        model.loadMenu();
    }

    public void onAddClick(View view)
    {
        // The cast requires the clicked view's context to be an Activity.
        Activity activity = (Activity)view.getContext();
        Intent intent = new Intent(activity, AddAnswerActivity.class);
        activity.startActivity(intent);
    }

    public void onBackClick(View view)
    {
        Activity activity = (Activity)view.getContext();
        activity.finish();
    }

    @Override
    public void onResult(@NonNull List<AnswerDomain> list, @Nullable String error) {
        // The error string is ignored, and any list is published, including an empty one.
        answers.setValue(list);
    }
}
