/*
 * Adapts an RxJava Observer so subclasses implement only onValue; subscription, completion and
 * errors are ignored.
 */
package app.base

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class ValueObserver<T> : Observer<T> {
    override fun onComplete() {}

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(t: T) {
        onValue(t)
    }

    override fun onError(e: Throwable) {
    }

    abstract fun onValue(value: T)

}
