/*
 * Provides tag-keyed in-process messaging on RxJava subjects. Each subscribe call creates a fresh
 * PublishSubject under its tag, post pushes content to every subject under that tag, and
 * unsubscribe removes one subject. Subscribers only see posts made after they subscribe. A single
 * shared instance comes from getInstance.
 */
package app.common

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * RxBus 使用 根据标签发送指定消息,达到轻量级通信的效果
 * 可不再使用 Intent Handler 等传递参数
 */
class RxBus {

    /**
     * Maps each tag to the subjects handed out by subscribe for it. A tag is removed once its list
     * becomes empty.
     */
    private val subjectsByTag = HashMap<Any, MutableList<Subject<*>>>()

    /**
     * Posts to a tag with no subscribers are dropped, and a null content is never emitted.
     */
    fun post(tag: Any, content: Any?) {
        val subjectList = subjectsByTag[tag]
        if (subjectList != null && subjectList.isNotEmpty()) {
            val it = subjectList.iterator()
            while (it.hasNext()) {
                val s = it.next() as Subject<Any>
                if (content != null) {
                    s.onNext(content)
                }
            }
        }
    }

    /**
     * Each call returns a new subject, so two subscribes on one tag both receive every post for
     * that tag.
     */
    fun <T> subscribe(tag: Any, clazz: Class<T>): Observable<T> {
        var subjectList: MutableList<Subject<*>>? = subjectsByTag[tag]
        if (subjectList == null) {
            subjectList = ArrayList()
            subjectsByTag[tag] = subjectList
        }
        val subject = PublishSubject.create<T>()
        subjectList.add(subject)
        return subject
    }

    /**
     * The observable must be the one returned by subscribe for this tag, since removal matches by
     * identity against the stored subjects.
     */
    fun <T> unsubscribe(tag: Any, observable: Observable<T>?) {
        val subjects = subjectsByTag[tag]
        if (subjects != null) {
            subjects.remove(observable as Subject<*>?)
            if (subjects.isEmpty()) {
                subjectsByTag.remove(tag)
            }
        }
    }

    companion object {
        private var instance: RxBus?=null
        /**
         * Double-checked locking on the RxBus class creates the instance once, and later calls
         * return that same instance.
         */
        fun getInstance(): RxBus? {
            if (instance == null) {
                synchronized(RxBus::class.java) {
                    if (instance == null) {
                        instance =
                            RxBus()
                    }
                }
            }
            return instance
        }
    }
}
