/*
 * Turns activity lifecycle callbacks into one log line each, written through Logger2.info as
 * "<activity class name> <event>". There are six events. The trackX, onActivityX and onActivityXed
 * methods are aliases that forward to the matching onX, so all four naming styles log the same
 * line. Nothing is stored between calls, so the log lines come in the order of the calls.
 */
package sl

import android.app.Activity
import android.os.Bundle
import logging.Logger2

/**
 * Called by each activity at the top of its lifecycle callbacks; writes the transition to the log
 * under [TAG], where it shows which screen did what and in which order.
 */
object LifecycleTracker {
    const val TAG = "LifecycleTracker"

    private fun track(activity: Activity, event: String) {
        // Uses the runtime class's full name, so a subclass logs as itself, e.g.
        // "shop.MainActivity onResume".
        Logger2.info(TAG, "${activity.javaClass.name} $event")
    }

    /**
     * A non-null bundle means the activity is being recreated from saved state, so the line reads
     * "onCreate(restored)" instead of "onCreate".
     */
    @JvmStatic fun onCreate(activity: Activity, savedInstanceState: Bundle?) =
        track(activity, if (savedInstanceState == null) "onCreate" else "onCreate(restored)")
    @JvmStatic fun onStart(activity: Activity) = track(activity, "onStart")
    @JvmStatic fun onResume(activity: Activity) = track(activity, "onResume")
    @JvmStatic fun onPause(activity: Activity) = track(activity, "onPause")
    @JvmStatic fun onStop(activity: Activity) = track(activity, "onStop")
    @JvmStatic fun onDestroy(activity: Activity) = track(activity, "onDestroy")

    /**
     * Each alias in these groups forwards to the onX method of the same event, so the create
     * aliases get the restored check as well.
     */
    @JvmStatic fun trackCreate(activity: Activity, savedInstanceState: Bundle?) = onCreate(activity, savedInstanceState)
    @JvmStatic fun trackStart(activity: Activity) = onStart(activity)
    @JvmStatic fun trackResume(activity: Activity) = onResume(activity)
    @JvmStatic fun trackPause(activity: Activity) = onPause(activity)
    @JvmStatic fun trackStop(activity: Activity) = onStop(activity)
    @JvmStatic fun trackDestroy(activity: Activity) = onDestroy(activity)

    @JvmStatic fun onActivityCreate(activity: Activity, savedInstanceState: Bundle?) = onCreate(activity, savedInstanceState)
    @JvmStatic fun onActivityStart(activity: Activity) = onStart(activity)
    @JvmStatic fun onActivityResume(activity: Activity) = onResume(activity)
    @JvmStatic fun onActivityPause(activity: Activity) = onPause(activity)
    @JvmStatic fun onActivityStop(activity: Activity) = onStop(activity)
    @JvmStatic fun onActivityDestroy(activity: Activity) = onDestroy(activity)

    @JvmStatic fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = onCreate(activity, savedInstanceState)
    @JvmStatic fun onActivityStarted(activity: Activity) = onStart(activity)
    @JvmStatic fun onActivityResumed(activity: Activity) = onResume(activity)
    @JvmStatic fun onActivityPaused(activity: Activity) = onPause(activity)
    @JvmStatic fun onActivityStopped(activity: Activity) = onStop(activity)
    @JvmStatic fun onActivityDestroyed(activity: Activity) = onDestroy(activity)
}
