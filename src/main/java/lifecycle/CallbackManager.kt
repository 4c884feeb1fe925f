/*
 * Fans each activity lifecycle step out to every callback passed to add, one at a time in
 * insertion order. There is no removal, so a callback stays for the manager's lifetime, and one
 * added twice is called twice per step.
 */
package lifecycle

import android.app.Activity
import android.os.Bundle
import com.bytedance.i18n.android.magellan.basecomponent.ui.config.activity.LifecycleCallback

/** Keeps an activity's lifecycle callbacks and calls each one, in the order added. */
class CallbackManager {
    private val callbacks = mutableListOf<LifecycleCallback>()

    fun add(callback: LifecycleCallback) {
        callbacks.add(callback)
    }

    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Each step loops over a copy of the list. A callback that calls add during dispatch
        // therefore causes no ConcurrentModificationException, and the new callback first hears
        // the next step.
        callbacks.toList().forEach { it.onActivityCreated(activity, savedInstanceState) }
    }

    fun onActivityStarted(activity: Activity) {
        callbacks.toList().forEach { it.onActivityStarted(activity) }
    }

    fun onActivityResumed(activity: Activity) {
        callbacks.toList().forEach { it.onActivityResumed(activity) }
    }

    fun onActivityPaused(activity: Activity) {
        callbacks.toList().forEach { it.onActivityPaused(activity) }
    }

    fun onActivityStopped(activity: Activity) {
        callbacks.toList().forEach { it.onActivityStopped(activity) }
    }

    fun onActivityDestroyed(activity: Activity) {
        callbacks.toList().forEach { it.onActivityDestroyed(activity) }
    }
}
