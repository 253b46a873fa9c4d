package app.common

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's live activities in the order they were created. App registers it for the activity
 * lifecycle callbacks, which add each activity on create and drop it on destroy.
 */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    val activities: MutableList<Activity> = ArrayList()

    /**
     * The most recently created activity still alive, or null when there is none.
     */
    fun currentActivity(): Activity? = activities.lastOrNull()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = ActivityManager()

        @JvmStatic
        fun get(): ActivityManager = instance
    }
}
