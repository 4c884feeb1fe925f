/*
 * Fans each activity lifecycle event out to a list of listeners, calling them in the order they
 * were added. addCallback keeps that list free of duplicates, and every override forwards its
 * arguments unchanged.
 */
package app.lifecycle6

import android.app.Activity
import android.os.Bundle

class CompositeActivityLifecycleCallbacks : ActivityLifecycleListener {
    private val callbacks = mutableListOf<ActivityLifecycleListener>()

    /**
     * Returns true both when the listener is newly added and when it is already present, because a
     * list add always returns true. Duplicates are detected with the listener's equals.
     */
    fun addCallback(callback: ActivityLifecycleListener): Boolean {
        return if (callback in callbacks) {
            true
        } else {
            callbacks.add(callback)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        callbacks.forEach { cb ->
            cb.onActivityCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        callbacks.forEach { cb ->
            cb.onActivityStarted(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        callbacks.forEach { cb ->
            cb.onActivityResumed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        callbacks.forEach { cb ->
            cb.onActivityPaused(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        callbacks.forEach { cb ->
            cb.onActivityStopped(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        callbacks.forEach { cb ->
            cb.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        callbacks.forEach { cb ->
            cb.onActivityDestroyed(activity)
        }
    }
}
