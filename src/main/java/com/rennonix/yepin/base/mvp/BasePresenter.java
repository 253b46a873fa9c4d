package com.rennonix.yepin.base.mvp;

import app.base.view.BaseView;
import app.base.view.Presenter;
import app.net.ApiClient;
import app.net.ApiObserver;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the presenters. The MVP screens attach themselves as the view, which is null before
 * attachView and after detachView; requests made through addSubscribe are disposed on
 * detachView, so no result reaches a detached view. The presenters that report through a
 * callback of their own (Callback2) only inherit this.
 */
public abstract class BasePresenter<V extends BaseView> implements Presenter<V> {

    private V view;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public V getView() {
        return view;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        disposables.clear();
    }

    /**
     * A Retrofit service on the shared ApiClient.
     */
    public <S> S create(Class<S> service) {
        return ApiClient.Companion.getInstance().getRetrofit().create(service);
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread, as RxHelper does, and keeps
     * the observer until detachView.
     */
    public <T> void addSubscribe(Observable<T> observable, ApiObserver<? super T> observer) {
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
