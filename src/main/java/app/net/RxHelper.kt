/*
 * Shared singleton that subscribes a request on the io scheduler and moves onNext, onError and
 * onComplete of the given ApiObserver to the Android main thread.
 */
package app.net

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxHelper {
    private object SingletonHolder {
        val helper=RxHelper()
    }
    companion object {
     fun getInstance(): RxHelper = SingletonHolder.helper
    }

    fun <T> subscribe(observable:Observable<T>, baseObserver: ApiObserver<in T>) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(baseObserver)
    }

    fun clear() {
    }


}
