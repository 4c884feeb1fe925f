/*
 * Tracks live activities by hashCode and turns changes in that set into process-level and
 * app-level foreground and background callbacks. ActivityTracker feeds addActivity on created,
 * started and resumed, and removeActivity on stopped and destroyed, once register has hooked it
 * into ActivityLifecycleTracker on the main thread. Process state follows whether the activity map
 * is empty and is pushed into ForegroundStateTracker. App background waits until
 * ForegroundStateTracker itself reports background. Listeners are copied under their monitor
 * before being called, so a callback may register more listeners.
 */
package com.bytedance.ixnevik.common.business.lifecycle

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import androidx.annotation.MainThread
import app.compat.CompatHelper
import appstate.ForegroundStateTracker
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

object ProcessLifecycleManager {

    /**
     * Hash of the most recently added activity, 0 before any add; it is not cleared on removal, so
     * later lookups of its name can miss.
     */
    private var lastActivityHash = 0

    private val activityCallbacks = ActivityTracker()

    /**
     * Guarded by lock; maps activity hashCode to its class name.
     */
    private val activityNames: MutableMap<Int, String> = HashMap()

    /**
     * Keeps registration order and ignores a listener added twice; guarded by its own monitor
     * rather than lock.
     */
    private val callbacks: MutableSet<LifecycleCallbacks> = LinkedHashSet()
    private val lock = ReentrantReadWriteLock()

    /**
     * Process flag is cleared only when the map empties, and the app flag only when
     * ForegroundStateTracker reports background, so each callback fires once per transition.
     */
    private var processForeground = false
    private var appForeground = false

    interface LifecycleCallbacks {
        fun onProcessBackground()
        fun onProcessForeground()
        fun onAppBackground()
        fun onAppForeground()
    }

    private class ActivityTracker : ActivityLifecycleAdapter() {

        override fun onActivityStarted(activity: Activity) {
            addActivity(activity)
        }

        override fun onActivityResumed(activity: Activity) {
            addActivity(activity)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            addActivity(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            removeActivity(activity)
        }

        override fun onActivityStopped(activity: Activity) {
            removeActivity(activity)
        }
    }

    fun removeActivity(activity: Activity) {
        // Emptiness is read inside the same write lock as the removal, so it reflects this
        // removal.
        val empty = lock.write {
            activityNames.remove(activity.hashCode())
            activityNames.isEmpty()
        }
        // With activities A and B live, stopping A leaves B and fires nothing; stopping B empties
        // the map and fires background once, and destroying B later does not repeat it.
        if (empty && processForeground) {
            ForegroundStateTracker.setForegroundState2(false)
            CompatHelper.logWarn("ProcessLifecycle", "onProcessBackground")
            synchronized(callbacks) { callbacks.toList() }.forEach {
                it.onProcessBackground()
            }
            processForeground = false
        }
        // App background follows ForegroundStateTracker's state, not the activity set, so it can fire
        // apart from process background.
        if (!ForegroundStateTracker.getForegroundState().foreground && appForeground) {
            CompatHelper.logWarn("ProcessLifecycle", "onAppBackground")
            synchronized(callbacks) { callbacks.toList() }.forEach {
                it.onAppBackground()
            }
            appForeground = false
        }
    }

    fun addActivity(activity: Activity) {
        val hashCode = activity.hashCode()
        // Created, started and resumed each call this for one activity; after the first call the
        // hash matches and processForeground is true, so the later calls return here.
        if (lastActivityHash == hashCode && processForeground) {
            return
        }
        lock.write {
            activityNames[hashCode] = activity.javaClass.name
            lastActivityHash = hashCode
        }
        if (!processForeground) {
            ForegroundStateTracker.setForegroundState2(true)
            CompatHelper.logWarn("ProcessLifecycle", "onProcessForeground")
            synchronized(callbacks) { callbacks.toList() }.forEach {
                it.onProcessForeground()
            }
            processForeground = true
        }
        if (!appForeground) {
            CompatHelper.logWarn("ProcessLifecycle", "onAppForeground")
            synchronized(callbacks) { callbacks.toList() }.forEach {
                it.onAppForeground()
            }
            appForeground = true
        }
    }

    fun addCallbacks(callbacks: LifecycleCallbacks) {
        synchronized(this.callbacks) {
            this.callbacks.add(callbacks)
        }
    }

    /**
     * Yields null when the last hash has no entry in the map, or when the read throws.
     */
    fun getCurrentActivityName() = kotlin.runCatching {
        lock.read {
            activityNames[lastActivityHash]
        }
    }.getOrNull()

    fun getCurrentActivityHash() = lastActivityHash

    @MainThread
    fun register() {
        ActivityLifecycleTracker.addCallback(activityCallbacks)
    }

    /**
     * Milliseconds since ForegroundStateTracker's recorded time while its state is not foreground,
     * otherwise -1.
     */
    fun getAliveDuration(): Long {
        val state = ForegroundStateTracker.getForegroundState()
        if (!state.foreground) {
            return SystemClock.elapsedRealtime() - state.time
        }
        return -1
    }

    /**
     * Same as getAliveDuration, read through ForegroundStateTracker as well.
     */
    fun getAliveDurationMillis(): Long {
        val uptime = ForegroundStateTracker
        val state = uptime.getForegroundState()
        if (!state.foreground) {
            return SystemClock.elapsedRealtime() - state.time
        }
        return -1
    }

    /**
     * With state.time 10000, now 15000 and tolerableDuration 3000, 5000 >= 3000 gives true; while
     * the state is foreground this is always false.
     */
    fun isForegroundLongerThan(tolerableDuration: Long): Boolean {
        val uptime = ForegroundStateTracker
        val state = uptime.getForegroundState()
        return if (!state.foreground) {
            SystemClock.elapsedRealtime() - state.time >= tolerableDuration
        } else {
            false
        }
    }
}
