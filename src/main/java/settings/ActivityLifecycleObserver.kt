/*
 * Asks SettingsManager2 to update settings whenever any activity is created, and leaves every
 * other lifecycle callback empty. It runs only after being registered as activity lifecycle
 * callbacks on the Application.
 */
package settings

import android.app.Activity
import android.app.Application
import android.os.Bundle
import settings.SettingsManager2

class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Passes false here, while LanguageChangeListener passes true.
        SettingsManager2.updateSettings(false)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
