/*
 * Fans Android activity lifecycle events out to a registered list of SparkActivityCallback
 * listeners. Callers register listeners with addCallback, and each lifecycle hook then forwards
 * its event through dispatchToSparkActivity. That helper drops the event unless the activity is a
 * SparkActivity, and otherwise calls the matching callback method on every listener in
 * registration order. Back presses go through dispatchUntilHandled instead, which stops at the
 * first listener that reports the event handled. Context attachment skips the type filter, and
 * events without arguments reuse singleton action objects while events with arguments build a
 * lambda or action per call.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.bytedance.hybrid.spark.page.SparkActivity
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.functions.Function2

class ActivityCallbackDispatcher {


    /**
     * Copy-on-write list, so every loop walks a snapshot: a listener that adds or removes
     * callbacks during dispatch neither throws ConcurrentModificationException nor changes the
     * current pass, and the change applies from the next event. Duplicates are kept, so a callback
     * added twice is invoked twice per event.
     */
    private val callbacks = CopyOnWriteArrayList<SparkActivityCallback>()


    fun addCallback(callback: SparkActivityCallback) {
        callbacks.add(callback)
    }


    /**
     * Removes only the first entry equal to callback, so one registered twice stays registered
     * once; removing an absent callback does nothing.
     */
    fun removeCallback(callback: SparkActivityCallback) {
        callbacks.remove(callback)
    }


    /**
     * Unlike the other hooks this runs for any Activity, not only SparkActivity, and passes
     * newBase through even when it is null.
     */
    fun dispatchAttachBaseContext(newBase: Context?, activity: Activity) {
        callbacks.forEach { it.onAttachActivity(newBase, activity) }
    }


    /**
     * Chains the callbacks in registration order, each receiving the previous result: with
     * callbacks A then B the result is B.attachBaseContext(A.attachBaseContext(newBase)). With no
     * callbacks newBase comes back unchanged, null included.
     */
    fun wrapBaseContext(newBase: Context?): Context? {
        return callbacks.fold(newBase) { acc, callback -> callback.attachBaseContext(acc) }
    }


    fun onPreCreate(activity: Activity) {
        dispatchToSparkActivity(activity, true, PageDAction)
    }

    /**
     * Holds no per-call state, so this single instance is reused for every pre-create dispatch.
     */
    internal object PageDAction : Function2<SparkActivityCallback, SparkActivity, Unit> {
        override fun invoke(callback: SparkActivityCallback, activity: SparkActivity) {
            callback.onActivityPreCreate(activity)
        }
    }


    /**
     * The lambda captures savedInstanceState, so a new function object is built on each call.
     */
    fun onPostCreate(activity: Activity, savedInstanceState: Bundle?) {
        dispatchToSparkActivity(activity, true) { callback, sparkActivity ->
            callback.onActivityCreated(sparkActivity, savedInstanceState)
        }
    }


    fun onPostResume(activity: Activity) {
        dispatchToSparkActivity(activity, true, PageEAction)
    }

    internal object PageEAction : Function2<SparkActivityCallback, SparkActivity, Unit> {
        override fun invoke(callback: SparkActivityCallback, activity: SparkActivity) {
            callback.onActivityPostCreate(activity)
        }
    }


    /**
     * A new action is built for each call so that it can carry hasFocus.
     */
    fun onWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
        dispatchToSparkActivity(activity, true, PageUAction(hasFocus))
    }


    /**
     * The callback does not receive the activity, but the event is still dropped when activity is
     * not a SparkActivity.
     */
    fun onFinish(activity: Activity, isByUser: Boolean) {
        dispatchToSparkActivity(activity, true) { callback, _ ->
            callback.onActivityFinish(isByUser)
        }
    }


    fun onPostStop(activity: Activity) {
        dispatchToSparkActivity(activity, true, PageWAction)
    }

    internal object PageWAction : Function2<SparkActivityCallback, SparkActivity, Unit> {
        override fun invoke(callback: SparkActivityCallback, activity: SparkActivity) {
            callback.onActivityDisplay(activity)
        }
    }


    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        dispatchToSparkActivity(activity, true) { callback, _ ->
            callback.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * Returns true as soon as one callback handles the press, and later callbacks are not called.
     * It returns false when the activity is not a SparkActivity, when no callbacks are registered,
     * or when none returns true.
     */
    fun onBackPressed(activity: Activity): Boolean {
        return dispatchUntilHandled(activity, true, OnBackPressedAction)
    }

    internal object OnBackPressedAction : Function2<SparkActivityCallback, SparkActivity, Boolean> {
        override fun invoke(callback: SparkActivityCallback, activity: SparkActivity): Boolean {
            return callback.onActivityBackPressed(activity)
        }
    }


    fun onConfigurationChanged(activity: Activity, newConfig: Configuration) {
        dispatchToSparkActivity(activity, true) { callback, sparkActivity ->
            callback.onActivityConfigurationChanged(sparkActivity, newConfig)
        }
    }


    fun onDestroy(activity: Activity) {
        dispatchToSparkActivity(activity, true, OnDestroyAction)
    }


    fun onNewIntent(activity: Activity) {
        dispatchToSparkActivity(activity, true, OnNewIntentAction)
    }

    internal object OnNewIntentAction : Function2<SparkActivityCallback, SparkActivity, Unit> {
        override fun invoke(callback: SparkActivityCallback, activity: SparkActivity) {
            callback.onActivityHide(activity)
        }
    }


    fun onPreResume(activity: Activity) {
        dispatchToSparkActivity(activity, true, OnPreResumeAction)
    }

    /**
     * Forwards to onActivityResume, the same method OnResumeAction calls, so a listener receives
     * the same call from both onPreResume and onResume.
     */
    internal object OnPreResumeAction : Function2<SparkActivityCallback, SparkActivity, Unit> {
        override fun invoke(callback: SparkActivityCallback, activity: SparkActivity) {
            callback.onActivityResume(activity)
        }
    }


    fun onResume(activity: Activity) {
        dispatchToSparkActivity(activity, true, OnResumeAction)
    }

    internal object OnResumeAction : Function2<SparkActivityCallback, SparkActivity, Unit> {
        override fun invoke(callback: SparkActivityCallback, activity: SparkActivity) {
            callback.onActivityResume(activity)
        }
    }


    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        dispatchToSparkActivity(activity, true) { callback, sparkActivity ->
            callback.onActivityRequestPermissionsResult(
                sparkActivity,
                requestCode,
                permissions,
                grantResults
            )
        }
    }


    fun onRestoreInstanceState(activity: Activity, savedInstanceState: Bundle) {
        dispatchToSparkActivity(activity, true) { callback, _ ->
            callback.onRestoreInstanceState(savedInstanceState)
        }
    }


    fun onPostRestoreInstanceState(activity: Activity, savedInstanceState: Bundle?) {
        dispatchToSparkActivity(activity, true) { callback, sparkActivity ->
            callback.onActivityRestore(sparkActivity, savedInstanceState)
        }
    }


    fun onPause(activity: Activity) {
        dispatchToSparkActivity(activity, true, OnPauseAction)
    }

    /**
     * Calls onActivityDisplay, the same callback method PageWAction uses for onPostStop.
     */
    internal object OnPauseAction : Function2<SparkActivityCallback, SparkActivity, Unit> {
        override fun invoke(callback: SparkActivityCallback, activity: SparkActivity) {
            callback.onActivityDisplay(activity)
        }
    }


    fun onStop(activity: Activity) {
        dispatchToSparkActivity(activity, true, OnStopAction)
    }

    internal object OnStopAction : Function2<SparkActivityCallback, SparkActivity, Unit> {
        override fun invoke(callback: SparkActivityCallback, activity: SparkActivity) {
            callback.onActivityReady(activity)
        }
    }


    fun onStart(activity: Activity) {
        dispatchToSparkActivity(activity, true, OnStartAction)
    }

    internal object OnStartAction : Function2<SparkActivityCallback, SparkActivity, Unit> {
        override fun invoke(callback: SparkActivityCallback, activity: SparkActivity) {
            callback.onActivityPostCreate(activity)
        }
    }


    /**
     * Builds a PageBundleAction around outState for each call.
     */
    fun onPostSaveInstanceState(activity: Activity, outState: Bundle) {
        dispatchToSparkActivity(activity, true, PageBundleAction(outState))
    }


    /**
     * Every callback receives the same outState reference.
     */
    fun onSaveInstanceState(activity: Activity, outState: Bundle) {
        dispatchToSparkActivity(activity, true) { callback, sparkActivity ->
            callback.onActivityPostSaveInstanceState(sparkActivity, outState)
        }
    }


    fun onRestart(activity: Activity) {
        dispatchToSparkActivity(activity, true, OnRestartAction)
    }

    internal object OnRestartAction : Function2<SparkActivityCallback, SparkActivity, Unit> {
        override fun invoke(callback: SparkActivityCallback, activity: SparkActivity) {
            callback.onActivityPause(activity)
        }
    }


    fun onPreDestroy(activity: Activity) {
        dispatchToSparkActivity(activity, true, OnPreDestroyAction)
    }

    internal object OnPreDestroyAction : Function2<SparkActivityCallback, SparkActivity, Unit> {
        override fun invoke(callback: SparkActivityCallback, activity: SparkActivity) {
            callback.onActivityDestroy(activity)
        }
    }

    /**
     * Reached from onDestroy, while onPreDestroy goes through OnPreDestroyAction;
     * onActivityRecycle receives neither the activity nor any other argument.
     */
    internal object OnDestroyAction : Function2<SparkActivityCallback, SparkActivity, Unit> {
        override fun invoke(callback: SparkActivityCallback, activity: SparkActivity) {
            callback.onActivityRecycle()
        }
    }


    /**
     * Helper to dispatch events only to SparkActivity instances
     */
    private fun dispatchToSparkActivity(
        activity: Activity,
        includeProcessor: Boolean,
        action: (SparkActivityCallback, SparkActivity) -> Unit
    ) {
        // Safe cast: for any other Activity type the dispatch ends here, with no callback invoked
        // and no error.
        val pageAct = activity as? SparkActivity ?: return
        // Runs in registration order; an exception thrown by one callback propagates out of this
        // method and skips the callbacks after it.
        callbacks.forEach { callback ->
            action(callback, pageAct)
        }
    }

    /**
     * Helper to dispatch until one callback handles the event
     */
    private fun dispatchUntilHandled(
        activity: Activity,
        includeProcessor: Boolean,
        action: (SparkActivityCallback, SparkActivity) -> Boolean
    ): Boolean {
        // A non-SparkActivity is reported as not handled, so the caller can fall back to its own
        // handling.
        val pageAct = activity as? SparkActivity ?: return false
        // The earliest registered callback gets the first chance to consume the event, and the
        // loop returns on the first true.
        for (callback in callbacks) {
            if (action(callback, pageAct)) {
                return true
            }
        }
        return false
    }
}
