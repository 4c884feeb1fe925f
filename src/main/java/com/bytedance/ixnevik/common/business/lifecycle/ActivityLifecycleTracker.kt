/*
 * Receives activity lifecycle events through its six dispatch methods, drops an event equal to the
 * one just dispatched, and passes each remaining event to every registered
 * Application.ActivityLifecycleCallbacks. All dispatch methods share the single lastState field.
 * Duplicates are therefore detected only against the most recent event of any kind, for any
 * activity, not per activity. Each listener call is wrapped in runCatching, so an exception from
 * one listener is swallowed and the rest still run.
 */
package com.bytedance.ixnevik.common.business.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import logging.logPlain
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object ActivityLifecycleTracker {
    /**
     * The set is built on ConcurrentHashMap keys, so registering the same listener twice keeps one
     * entry. A listener added while a dispatch loop iterates does not cause a
     * ConcurrentModificationException.
     */
    private val activityCallbacks: MutableSet<Application.ActivityLifecycleCallbacks> =
        Collections.newSetFromMap(ConcurrentHashMap<Application.ActivityLifecycleCallbacks, Boolean>())

    // Last dispatched event; a repeated event for the same activity is dropped
    private var lastState: ActivityState? = null

    /**
     * Returns the last event that passed the duplicate check, or null before anything has been
     * dispatched.
     */
    fun getLastState(): ActivityState? {
        return this.lastState
    }

    fun dispatchOnCreate(activity: Activity, state: Bundle?) {
        val newState = ActivityState(activity, Lifecycle.Event.ON_CREATE)
        // ActivityState equality compares the activity's toString text and the event. Two onCreate
        // calls in a row for one activity dispatch once, while create, resume, create dispatches
        // all three.
        if (newState == lastState) {
            return
        }

        logPlain("ActivityLifecycle", "onCreate: $activity")
        // This is recorded before the listeners run, so a listener that re-dispatches this same
        // event from inside its callback is dropped.
        lastState = newState
        for (callbacks in activityCallbacks) {
            runCatching {  callbacks.onActivityCreated(activity, state)  }
        }
    }

    fun dispatchOnDestroy(activity: Activity) {
        val newState = ActivityState(activity, Lifecycle.Event.ON_DESTROY)
        if (newState == lastState) {
            return
        }

        logPlain("ActivityLifecycle", "onDestroy: $activity")
        lastState = newState
        for (callbacks in activityCallbacks) {
            runCatching {  callbacks.onActivityDestroyed(activity) }
        }
    }

    fun dispatchOnPause(activity: Activity) {
        val newState = ActivityState(activity, Lifecycle.Event.ON_PAUSE)
        if (newState == lastState) {
            return
        }

        logPlain("ActivityLifecycle", "onPause: $activity")
        lastState = newState
        for (callbacks in activityCallbacks) {
            runCatching {  callbacks.onActivityPaused(activity) }
        }
    }

    fun dispatchOnResume(activity: Activity) {
        val newState = ActivityState(activity, Lifecycle.Event.ON_RESUME)
        if (newState == lastState) {
            return
        }

        logPlain("ActivityLifecycle", "onResume: $activity")
        lastState = newState
        for (callbacks in activityCallbacks) {
            runCatching { callbacks.onActivityResumed(activity) }
        }
    }

    fun dispatchOnStart(activity: Activity) {
        val newState = ActivityState(activity, Lifecycle.Event.ON_START)
        if (newState == lastState) {
            return
        }

        logPlain("ActivityLifecycle", "onStart: $activity")
        lastState = newState
        for (callbacks in activityCallbacks) {
            runCatching { callbacks.onActivityStarted(activity)  }
        }
    }

    fun dispatchOnStop(activity: Activity) {
        val newState = ActivityState(activity, Lifecycle.Event.ON_STOP)
        if (newState == lastState) {
            return
        }

        logPlain("ActivityLifecycle", "onStop: $activity")
        lastState = newState
        for (callbacks in activityCallbacks) {
            runCatching { callbacks.onActivityStopped(activity) }
        }
    }

    /**
     * Null is ignored, and no method here removes a listener once it has been added.
     */
    fun addCallback(callbacks: Application.ActivityLifecycleCallbacks?) {
        if (callbacks != null) {
            this.activityCallbacks.add(callbacks)
        }
    }
}
