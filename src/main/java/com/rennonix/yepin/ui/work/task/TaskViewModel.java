/*
 * Loads task categories through a TaskCategoryPresenter and exposes them to TaskFragment as
 * LiveData, together with the type of the last tapped tab.
 */
package com.rennonix.yepin.ui.work.task;

import android.app.Application;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;

import app.base.callback.ListViewCallback;
import app.base.callback.LoadOption;
import app.filter.task.TaskCategoryPresenter;

import java.util.ArrayList;
import java.util.List;

public class TaskViewModel extends BaseViewModel<TaskCategoryPresenter> implements ListViewCallback<List<BaseCustomViewModel>> {

    public MutableLiveData<List<BaseCustomViewModel>> categoriesLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> typeLiveData = new MutableLiveData<>();

    public TaskCategoryPresenter repository;

    @RequiresApi(api = Build.VERSION_CODES.N)
    public TaskViewModel(@NonNull Application application) {
        super(application);
        // setValue needs the main thread, so the view model must be built there; observers see
        // this empty list until a result arrives.
        categoriesLiveData.setValue(new ArrayList<>());
        repository = new TaskCategoryPresenter(this);
        // The presenter gets this object as its ListViewCallback, and load starts at once, so
        // results arrive in onResult.
        repository.load();
    }

    @Override
    public void onResult(List<BaseCustomViewModel> items, LoadOption... loadOptions) {
        if (repository == repository) {
            // postValue accepts calls from any thread and applies the value on the main thread.
            categoriesLiveData.postValue(items);
        }
    }

    public void onTypeTabClick(View view) {
        // The tag must be a decimal integer string. For example, "2" gives 2, while a null or
        // non-numeric tag throws NumberFormatException.
        int type = Integer.parseInt(String.valueOf(view.getTag()));
        typeLiveData.setValue(type);
    }
}
