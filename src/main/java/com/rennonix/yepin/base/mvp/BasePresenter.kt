package com.rennonix.yepin.base.mvp

import app.base.view.BaseView
import app.base.view.Presenter
import app.net.ApiClient
import app.net.ApiObserver
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Base of the presenters. The MVP screens attach themselves as [view], which is null before
 * attachView and after detachView; requests made through [addSubscribe] are disposed on
 * detachView, so no result reaches a detached view. The presenters that report through a
 * callback of their own (Callback2) only inherit this.
 */
abstract class BasePresenter<V : BaseView> : Presenter<V> {

    var view: V? = null
        private set

    private val disposables = CompositeDisposable()

    override fun attachView(view: V) {
        this.view = view
    }

    override fun detachView() {
        view = null
        disposables.clear()
    }

    /**
     * A Retrofit service on the shared ApiClient.
     */
    fun <S> create(service: Class<S>): S {
        return ApiClient.getInstance().retrofit.create(service)
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread, as RxHelper does, and keeps
     * the observer until detachView.
     */
    fun <T> addSubscribe(observable: Observable<T>, observer: ApiObserver<in T>) {
        disposables.add(
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer)
        )
    }
}
