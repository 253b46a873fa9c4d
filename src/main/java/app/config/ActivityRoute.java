/*
 * Pairs a name with an Activity class; both are fixed in the constructor and are public final, so
 * a route never changes afterwards.
 */
package app.config;

import android.app.Activity;

public class ActivityRoute {

    public final String name;
    public final Class<? extends Activity> activityClass;

    public ActivityRoute(String name, Class<? extends Activity> activityClass) {
        this.name = name;
        this.activityClass = activityClass;
    }

    public String getName() {
        return name;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }
}
