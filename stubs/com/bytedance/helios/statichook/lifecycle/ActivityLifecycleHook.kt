// Stand-in for the Helios SDK's activity lifecycle hook: keeps each activity's last lifecycle step; reports nothing.
package com.bytedance.helios.statichook.lifecycle

import android.app.Activity
import android.os.Bundle
import java.util.WeakHashMap

object ActivityLifecycleHook {
    private val steps = WeakHashMap<Activity, String>()

    /** The last step the activity told the hook of ("onCreate" ... "onDestroy"), or null. */
    @JvmStatic
    fun lastStep(activity: Activity): String? = synchronized(steps) { steps[activity] }

    private fun record(activity: Activity, step: String) {
        synchronized(steps) { steps[activity] = step }
    }

    @JvmStatic
    fun onCreate(activity: Activity, savedInstanceState: Bundle?) = record(activity, "onCreate")

    @JvmStatic
    fun onStart(activity: Activity) = record(activity, "onStart")

    @JvmStatic
    fun onResume(activity: Activity) = record(activity, "onResume")

    @JvmStatic
    fun onPause(activity: Activity) = record(activity, "onPause")

    @JvmStatic
    fun onStop(activity: Activity) = record(activity, "onStop")

    @JvmStatic
    fun onDestroy(activity: Activity) = record(activity, "onDestroy")
}
