package app.base

import g.a.s
import g.a.y.b

/**
 * Forwards each item to onValue; completion, subscription and errors are ignored.
 */
abstract class ValueObserver<T> : s<T> {
    override fun onComplete() {}

    override fun onSubscribe(d: b) {}

    override fun onNext(t: T) {
        onValue(t)
    }

    override fun onError(e: Throwable) {
    }

    abstract fun onValue(value: T)

}
