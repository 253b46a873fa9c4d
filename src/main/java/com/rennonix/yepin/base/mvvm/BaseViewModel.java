package com.rennonix.yepin.base.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;

/**
 * <p>描述：所有viewModel的基类</p>
 * M is the presenter or loader the subclass keeps. The base activity and fragment add the view
 * model as an observer of their lifecycle and call onViewReady once the view is set up and
 * onViewDestroyed when it goes.
 */
public class BaseViewModel<M> extends AndroidViewModel implements LifecycleObserver {

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 视图创建完成
     */
    public void onViewReady() {
    }

    /**
     * 视图销毁
     */
    public void onViewDestroyed() {
    }
}
