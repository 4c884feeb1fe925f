/*
 * Sets up process-wide activity lifecycle tracking and records, once, whether the process started
 * in the foreground. init runs on the main thread. It registers a callback adapter that forwards
 * Android lifecycle events to ActivityLifecycleTracker, reads the process importance, and seeds
 * ForegroundStateTracker's local flag. It then hands the rest of start-up to an executor. There,
 * ForegroundStateTracker.init runs, initCompleted is raised and queued InitCallbacks are drained.
 * addInitCallback and the drain race on purpose; removal from a concurrent set decides which side
 * invokes each callback, so each queued callback runs once.
 */
package appstate

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.os.Build
import android.os.Bundle
import androidx.annotation.MainThread
import app.compat.CompatHelper
import com.bytedance.ixnevik.common.business.lifecycle.ActivityLifecycleAdapter
import com.bytedance.ixnevik.common.business.lifecycle.ActivityLifecycleTracker
import com.bytedance.ixnevik.common.business.lifecycle.FragmentLifecycle
import com.bytedance.ixnevik.common.business.lifecycle.ProcessLifecycleManager
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

object AppStatusMonitor {
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    @Volatile
    private var application: Application? = null
    @Volatile
    private var initialized = false
    private val initStarted = AtomicBoolean(false)
    private val initCompleted = AtomicBoolean(false)
    /**
     * Captured once from the process importance in init; stays 0 until then.
     */
    @JvmStatic
    var importanceReasonCode: Int = 0
        private set
    @JvmStatic
    var importanceReasonComponent: ComponentName? = null
        private set

    /**
     * Set backed by a concurrent map, so adds, removals and iteration can overlap across threads.
     * Adding an equal callback twice while pending queues it only once.
     */
    private val pendingCallbacks: MutableSet<InitCallback> = Collections.newSetFromMap(ConcurrentHashMap())
    /**
     * Stays true until init reads the real importance.
     */
    private var launchFromUser = true

    @JvmStatic
    val isInitCompleted: Boolean
        get() = initCompleted.get()

    /**
     * Runs on first access to this object, before init, so process and fragment lifecycle tracking
     * start even if init is never called.
     */
    init {
        ProcessLifecycleManager.start()
        FragmentLifecycle.register();
    }

    /**
     * 初始化时进程是否处于前台（importance <= 100）
     */
    @JvmStatic
    val isLaunchFromUser: Boolean
        get() = launchFromUser

    /**
     * app是否已经初始化
     */
    val isLifecycleRegistered: Boolean
        get() = initialized

    /**
     * These getters return the singleton objects themselves, for callers that use a property
     * rather than the type.
     */
    @JvmStatic
    val lifecycleDispatcher: ActivityLifecycleTracker
        get() = ActivityLifecycleTracker

    @JvmStatic
    val fragmentLifecycle: FragmentLifecycle
        get() = FragmentLifecycle

    @JvmStatic
    val statusMonitor: ProcessLifecycleManager
        get() = ProcessLifecycleManager

    @JvmStatic
    val topActivityName: String
        get() {
            // A stored literal "null" is treated the same as no name.
            var currentActivityName = ProcessLifecycleManager.currentActivityName
            if (currentActivityName == null || "null" == currentActivityName) {
                val lastLifecycleState = lifecycleDispatcher.lastState
                // Falls back to the class of the last dispatched lifecycle state, and to the
                // literal "null" when none exists.
                currentActivityName = lastLifecycleState?.className ?: "null"
            }
            return currentActivityName
        }

    @MainThread
    @JvmStatic
    fun init(application: Application, executor: Executor) {
        // initStarted is set only at the end of the synchronized block, so this skips callers that
        // arrive after a full init.
        if (this.initStarted.get()) {
            return
        }
        synchronized(this) {
            this.application = application
            this.lifecycleCallbacks = object : ActivityLifecycleAdapter() {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    ActivityLifecycleTracker.dispatchOnCreate(activity, savedInstanceState)
                }

                override fun onActivityDestroyed(activity: Activity) {
                    // Below API 29 the plain callbacks carry destroy, pause and stop. From API 29
                    // the Post callbacks, which Android only calls on 29 and later, carry them
                    // instead, after the activity's own handler has run.
                    if (Build.VERSION.SDK_INT < 29) {
                        ActivityLifecycleTracker.dispatchOnDestroy(activity)
                    }
                }

                override fun onActivityPaused(activity: Activity) {
                    if (Build.VERSION.SDK_INT < 29) {
                        ActivityLifecycleTracker.dispatchOnPause(activity)
                    }
                }

                override fun onActivityPostDestroyed(activity: Activity) {
                    ActivityLifecycleTracker.dispatchOnDestroy(activity)
                }

                override fun onActivityPostPaused(activity: Activity) {
                    ActivityLifecycleTracker.dispatchOnPause(activity)
                }

                override fun onActivityPostStopped(activity: Activity) {
                    ActivityLifecycleTracker.dispatchOnStop(activity)
                }

                override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                    ActivityLifecycleTracker.dispatchOnCreate(activity, savedInstanceState)
                }

                override fun onActivityPreResumed(activity: Activity) {
                    ActivityLifecycleTracker.dispatchOnResume(activity)
                }

                override fun onActivityPreStarted(activity: Activity) {
                    ActivityLifecycleTracker.dispatchOnStart(activity)
                }

                override fun onActivityResumed(activity: Activity) {
                    ActivityLifecycleTracker.dispatchOnResume(activity)
                }

                override fun onActivityStarted(activity: Activity) {
                    ActivityLifecycleTracker.dispatchOnStart(activity)
                }

                override fun onActivityStopped(activity: Activity) {
                    if (Build.VERSION.SDK_INT < 29) {
                        ActivityLifecycleTracker.dispatchOnStop(activity)
                    }
                }
            }
            // Marked before registration, so isLifecycleRegistered reads true from here on.
            this.initialized = true
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            launchFromUser = runningAppProcessInfo.importance <= 100
            this.importanceReasonCode = runningAppProcessInfo.importanceReasonCode
            this.importanceReasonComponent = runningAppProcessInfo.importanceReasonComponent
            // Seeds the tracker's local flag now, before its init runs on the executor with the
            // same value.
            ForegroundStateTracker.setLocalForeground(launchFromUser)
            CompatHelper.logPlain("AppStatusMonitor", "launchFromUser=$launchFromUser")
            // Tracker init and callback delivery happen on the executor, so they can finish after
            // this method returns.
            executor.execute { this.dispatchInitCallbacks(application) }
            this.initStarted.set(true)
        }
    }

    /**
     * initCompleted is raised before draining. A callback added concurrently is then either seen
     * here or run by addInitCallback's recheck.
     */
    private fun dispatchInitCallbacks(application: Application) {
        ForegroundStateTracker.init(application, launchFromUser)
        initCompleted.set(true)
        for (callback in pendingCallbacks) {
            // remove returns true for only one caller, so either this loop or addInitCallback
            // invokes each callback, never both.
            if (pendingCallbacks.remove(callback)) {
                callback.onInitCompleted()
            }
        }
    }

    /**
     * Runs the callback immediately on the caller's thread if init has completed. Otherwise it
     * queues the callback, then rechecks, so a completion that happens between the check and the
     * add is not missed. Example: the drain runs between the first check and the add. The recheck
     * then sees true, remove succeeds, and the callback runs here.
     */
    @JvmStatic
    fun addInitCallback(callback: InitCallback) {
        if (this.isInitCompleted) {
            callback.onInitCompleted()
        } else {
            pendingCallbacks.add(callback)
            if (this.isInitCompleted && pendingCallbacks.remove(callback)) {
                callback.onInitCompleted()
            }
        }
    }

    interface InitCallback {
        fun onInitCompleted()
    }
}
