package app.net

import g.a.l_2

class RxHelper {
    private object SingletonHolder {
        val helper=RxHelper()
    }
    companion object {
     val instance: RxHelper
                get() = SingletonHolder.helper
    }

    /**
     * Subscribes and observes on separate schedulers; observer callbacks run on the observeOn one.
     */
    fun <T> subscribe(observable:l_2<T>, baseObserver: ApiObserver<T>) {
        observable.subscribeOn(g.a.i0.a.b())
            .observeOn(g.a.x.b.a.a())
            .subscribeWith(baseObserver)
    }

    fun clear() {
    }


}
