/*
 * Holds the answers posted for one question, loaded on demand by id through AnswerQuestionLoader.
 * Unlike the menu view models, it does not load in its constructor. Callers trigger loadAnswers,
 * and each result arrives at onResult and replaces the answers value.
 */
package com.rennonix.yepin.ui.anwser.anser;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.domain.AnswerQuestionDomain;

import app.base.callback.Callback2;
import app.presenter.answerquestion.AnswerQuestionLoader;

import java.util.List;

public class AViewModel extends BaseViewModel<AnswerQuestionLoader> implements Callback2<List<AnswerQuestionDomain>> {

    AnswerQuestionLoader model;

    public MutableLiveData<List<AnswerQuestionDomain>> answers = new MutableLiveData<>();

    public AViewModel(@NonNull Application application) {
        super(application);
        // Registers this as the loader callback without starting a load.
        model = new AnswerQuestionLoader(this);
    }

    public void onBackClick(View view) {
        Activity activity=(Activity)view.getContext();
        activity.finish();
    }

    public void loadAnswers(int id) {
        // Every call starts a new load, and each result overwrites answers.
        model.loadQuestions(id);
    }

    @Override
    public void onResult(@NonNull List<AnswerQuestionDomain> list, @Nullable String error) {
        // Replaces the whole list and ignores the error string.
        answers.setValue(list);
    }
}
