/*
 * Bridges an ActivityLifecycleListener to ActivityLifecycleTracker. Each of the six listener
 * methods first asks DispatchGuard.shouldSkipDispatch() and, when it returns false, forwards the
 * activity (and the saved state, for create) to the matching dispatch method. When the guard
 * returns true, the event never reaches the tracker. It neither notifies any listener nor becomes
 * the lastState that later events are compared against.
 */
package com.bytedance.ixnevik.common.business.lifecycle

import android.app.Activity
import android.os.Bundle
import guard.DispatchGuard
import lifecycle.ActivityLifecycleListener

class ActivityLifecycleForwarder : ActivityLifecycleListener {
    override fun onStopped(activity: Activity) {
        if (DispatchGuard.shouldSkipDispatch()) {
            return
        }
        ActivityLifecycleTracker.dispatchOnStop(activity)
    }

    override fun onCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (DispatchGuard.shouldSkipDispatch()) {
            return
        }
        ActivityLifecycleTracker.dispatchOnCreate(activity, savedInstanceState)
    }

    override fun onDestroyed(activity: Activity) {
        if (DispatchGuard.shouldSkipDispatch()) {
            return
        }
        ActivityLifecycleTracker.dispatchOnDestroy(activity)
    }

    override fun onResumed(activity: Activity) {
        if (DispatchGuard.shouldSkipDispatch()) {
            return
        }
        ActivityLifecycleTracker.dispatchOnResume(activity)
    }

    override fun onPaused(activity: Activity) {
        if (DispatchGuard.shouldSkipDispatch()) {
            return
        }
        ActivityLifecycleTracker.dispatchOnPause(activity)
    }

    override fun onStarted(activity: Activity) {
        if (DispatchGuard.shouldSkipDispatch()) {
            return
        }
        ActivityLifecycleTracker.dispatchOnStart(activity)
    }
}
