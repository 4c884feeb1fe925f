package com.bytedance.i18n.android.magellan.basecomponent.ui.config.activity

import android.app.Activity
import android.os.Bundle

/**
 * Hears an AbsActivity's lifecycle; AbsActivity loads the implementations by this interface's
 * service name and calls each one in the order they were added.
 */
interface LifecycleCallback {
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    fun onActivityStarted(activity: Activity) {}

    fun onActivityResumed(activity: Activity) {}

    fun onActivityPaused(activity: Activity) {}

    fun onActivityStopped(activity: Activity) {}

    fun onActivityDestroyed(activity: Activity) {}
}
