/*
 * Keeps an ordered list of the app's live activities, oldest first, and works out foreground and
 * background changes from activity lifecycle callbacks. ActivityCallbacks moves each created
 * activity to the end of the list and drops it on destroy, while its started, resumed and stopped
 * steps flip the shared cold and inBackground flags and notify the registered StackListeners.
 * registerCallbacks installs the callbacks on the application and resets the list and flags when a
 * different application is passed. Until a non-null callbacks object is registered, onCreate
 * through onDestroy feed the same steps through a private callbacks instance.
 */
package app.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.compat.CompatHelper
import app.display.ActivityHolder
import java.lang.reflect.Field
import java.util.LinkedList

/**
 * 栈相关的工具类
 */
object ActivityTracker {


    /**
     * Ordered oldest first, newest last; ActivityCallbacks adds and removes entries under the
     * object's lock.
     */
    private val activities = LinkedList<Activity>()

    @Synchronized
    fun getActivityArray(): Array<Activity> {
        // Hands out a snapshot, so callers can loop over it while activities are added or removed.
        return activities.toTypedArray()
    }

    fun getTopActivity(): Activity? {
        return if (activities.isEmpty()) null else activities.last
    }

    @Synchronized
    fun getPreviousActivity(): Activity? {
        // Second from the end, e.g. for [A, B, C] this is B; with fewer than two entries it is
        // null.
        return if (activities.size >= 2) activities[activities.size - 2] else null
    }

    /**
     * 获取在[curActivity]之前 且还没被finish的activity, 返回null说明都finish了
     */
    fun getPreviousUnfinished(curActivity: Activity?): Activity? {
        // Set once curActivity is met while walking from newest to oldest; only activities below
        // it are checked after that.
        var flag = false
        // Example: for [A, B, C] with curActivity C and B finishing, C sets the flag, B is skipped
        // and A is returned; if curActivity is not in the list, the result is null.
        for (i in activities.indices.reversed()) {
            if (flag) {
                val activity = activities[i]
                if (!activity.isFinishing) {
                    return activity
                }
            } else if (activities[i] === curActivity) {
                flag = true
            }
        }
        return null
    }

    /**
     * Compares only the simple class name, so the first match from the oldest end is returned.
     */
    fun findActivity(activityName: String?): AppCompatActivity? {
        val array = getActivityArray()
        if (array.isNotEmpty()) {
            for (value in array) {
                if (value != null && TextUtils.equals(value.javaClass.simpleName, activityName)) {
                    return value as AppCompatActivity
                }
            }
        }
        return null
    }

    @Synchronized
    fun getCurrentActivity(): Activity? {
        // Scans from the oldest end, so this is the oldest activity that is not finishing, not the
        // one on top.
        return activities.toTypedArray().find { it != null && !it.isFinishing }
    }

    fun finishAll() {
        val array = getActivityArray()
        for (activity in array) {
            activity.finish()
        }
    }

    /**
     * Lifecycle hooks that keep the activity list and the foreground state; the paused and
     * save-state steps come from EmptyActivityCallbacks.
     */
    class ActivityCallbacks : EmptyActivityCallbacks() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            synchronized(ActivityTracker) {
                // Removing before adding keeps each activity in the list once and moves a
                // re-reported one to the newest end.
                activities.remove(activity)
                activities.add(activity)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // The removal and the emptiness check share one lock, so exactly the destroy that
            // empties the list sees true.
            val empty = synchronized(ActivityTracker) {
                activities.remove(activity)
                activities.isEmpty()
            }
            if (empty) {
                listeners.forEach { it.onAllActivitiesDestroyed(activity) }
            }
        }

        /**
         * Each resume notifies onTopActivityChanged on a copy of the listeners, so a listener may
         * add or remove listeners while being called.
         */
        override fun onActivityResumed(activity: Activity) {
            ActivityHolder.setActivity(activity)
            listeners.toList().forEach { it.onTopActivityChanged() }
            // Only the first resume after being in the background reports onForeground; isCold is
            // true just for the first one after registration, because cold is cleared here and set
            // again only by registerCallbacks.
            if (inBackground) {
                val isCold = cold
                cold = false
                inBackground = false
                if (listeners.isNotEmpty()) {
                    listeners.forEach { it.onForeground(isCold) }
                }
            }
        }

        /**
         * Runs while inBackground is still set, so onEnterForeground comes before the onForeground
         * that the following resume reports.
         */
        override fun onActivityStarted(activity: Activity) {
            if (inBackground) {
                if (listeners.isNotEmpty()) {
                    listeners.forEach { it.onEnterForeground() }
                }
            }
        }

        @SuppressLint("DiscouragedPrivateApi")
        override fun onActivityStopped(activity: Activity) {
            // Becomes true as soon as any tracked activity is found resumed; the loop then stops.
            var mSame = false
            for (mActivity in getActivityArray()) {
                if (mActivity is ComponentActivity) {
                    mSame = (mActivity as ComponentActivity).lifecycle.currentState ==
                            Lifecycle.State.RESUMED
                } else {
                    CompatHelper.logDebug(
                        "ActivityStack.kt",
                        "onActivityStopped: activity is not ComponentActivity, is " +
                                mActivity + "}"
                    )
                    // 直接通过反射看他是否在resume的状态
                    mSame = runCatching {
                        if (resumedField == null) {
                            val declaredField = Activity::class.java.getDeclaredField("mResumed")
                            resumedField = declaredField
                            declaredField?.isAccessible = true
                        }
                        // If the lookup or read fails, the activity counts as resumed, so a
                        // failure never moves the app to the background.
                        resumedField!!.get(mActivity) as Boolean
                    }.getOrNull() ?: true
                }
                if (mSame) {
                    break
                }
            }
            // With no tracked activity resumed, including an empty list, the app enters the
            // background once; later stops leave it there without notifying again.
            if (!inBackground && !mSame) {
                inBackground = true
                if (listeners.isNotEmpty()) {
                    listeners.forEach { it.onEnterBackground() }
                }
            }
        }

        /**
         * Cached per callbacks instance, so the registered callbacks and the reporting instance
         * each look the field up on their own.
         */
        private var resumedField: Field? = null
    }

    fun registerCallbacks(
        application: Application,
        activityCallbacks: ActivityCallbacks? = ActivityCallbacks()
    ) {
        // Another application is a new start of the process: its stack starts empty and cold.
        synchronized(this) {
            // Registering again with the same application keeps the current list and flags.
            if (application !== trackedApplication) {
                trackedApplication = application
                activities.clear()
                cold = true
                inBackground = true
            }
        }
        application.registerActivityLifecycleCallbacks(activityCallbacks)
        // Only a non-null callbacks object turns off the manual reports below.
        if (activityCallbacks != null) {
            callbacksRegistered = true
        }
    }

    private var trackedApplication: Application? = null

    /** Starts tracking every activity of the app that [context] belongs to. */
    fun init(context: Context) {
        registerCallbacks(context.applicationContext as Application)
    }

    /**
     * Activities report their own lifecycle through these; once the app's lifecycle callbacks are
     * registered they report the same steps, so these reports are then left out.
     */
    @Volatile
    private var callbacksRegistered = false
    /**
     * A separate instance, created on the first manual report, that runs the same steps as the
     * registered callbacks.
     */
    private val reportedCallbacks by lazy { ActivityCallbacks() }

    private inline fun report(step: ActivityCallbacks.() -> Unit) {
        // Once callbacksRegistered is set, manual reports are dropped so each lifecycle step is
        // counted once.
        if (!callbacksRegistered) {
            reportedCallbacks.step()
        }
    }

    fun onCreate(activity: Activity, savedInstanceState: Bundle?) = report { onActivityCreated(activity, savedInstanceState) }

    fun onStart(activity: Activity) = report { onActivityStarted(activity) }

    fun onResume(activity: Activity) = report { onActivityResumed(activity) }

    fun onPause(activity: Activity) = report { onActivityPaused(activity) }

    fun onStop(activity: Activity) = report { onActivityStopped(activity) }

    fun onDestroy(activity: Activity) = report { onActivityDestroyed(activity) }

    val instance: ActivityTracker get() = this

    val topActivity: Activity?
        @JvmName("topActivityValue") get() = getTopActivity()

    fun topActivity(): Activity? = getTopActivity()

    val currentActivity: Activity?
        @JvmName("currentActivityValue") get() = getCurrentActivity()

    fun currentActivity(): Activity? = getCurrentActivity()

    fun current(): Activity? = getCurrentActivity()

    fun currentContext(): Context? = getCurrentActivity()

    /** The tracked activities, oldest first. */
    fun activities(): List<Activity> = getActivityArray().toList()

    fun getActivities(): List<Activity> = activities()

    fun allActivities(): List<Activity> = activities()

    /**
     * The Toko login page was just asked for from the page on top (it starts after this returns):
     * that page closes, so the login, and the binding page it leads to, take its place.
     */
    fun onTokoLoginOpened() {
        // Finishes whatever is newest in the list at call time; with an empty list nothing
        // happens.
        getTopActivity()?.finish()
    }

    /**
     * Every method has an empty default body, so listeners override only the events they need.
     */
    interface StackListener {
        fun onForeground(isCold: Boolean) {

        }

        fun onEnterForeground() {

        }

        fun onEnterBackground() {

        }

        fun onAllActivitiesDestroyed(lastActivity: Activity) {

        }

        /** An activity came to the front (each resume). */
        fun onTopActivityChanged() {

        }
    }

    /**
     * True from the start and after registerCallbacks resets; the first foreground resume clears
     * it.
     */
    private var cold = true

    /**
     * Starts true, so the first start and resume are reported as coming to the foreground.
     */
    private var inBackground = true


    private val listeners = ArrayList<StackListener>()

    @Synchronized
    fun addListener(listener: StackListener?) {
        if (listener != null) {
            // An already added listener is not added a second time, so it is notified once per
            // event.
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    @Synchronized
    fun removeListener(listener: StackListener?) {
        if (listener != null) {
            listeners.remove(listener)
        }
    }
    fun isBackground(): Boolean {
        return inBackground
    }

    fun isAppInBackground(): Boolean = inBackground

    fun isAppForeground(): Boolean = !inBackground

    fun isForeground(): Boolean = !inBackground

    /** Set when a page opens a route on its own; the next page start reads it once. */
    @Volatile
    private var routeOpened = false

    fun onRouteOpened() {
        routeOpened = true
    }

    /** True once after [onRouteOpened]: the start that follows the route skips its refresh. */
    fun shouldSkipRefresh(): Boolean {
        // Read and clear: after one onRouteOpened, the first call returns true and later calls
        // return false.
        val skip = routeOpened
        routeOpened = false
        return skip
    }

    abstract class EmptyActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            listeners.toList().forEach { it.onTopActivityChanged() }
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {}
    }
}
