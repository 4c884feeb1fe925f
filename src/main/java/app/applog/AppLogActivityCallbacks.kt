/*
 * Passes activity lifecycle events to d0_2 for every activity in the application this is
 * registered with. Created, resumed and paused each hand the activity to a d0_2 call, while
 * started, stopped, save-state and destroyed do nothing.
 */
package app.applog

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ss.android.common.applog.d0_2

class AppLogActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        d0_2.e(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        d0_2.m(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        d0_2.l(activity)
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
