/*
 * Declares one callback per SparkActivity lifecycle event, plus hooks for context attachment, back
 * presses, permission results and activity results. It is also Releasable. None of these methods
 * has a body, so each implementation must define every one, and the order of calls is set by
 * whoever invokes them.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import app.hybrid.kit.Releasable
import com.bytedance.hybrid.spark.page.SparkActivity

/**
 * [SparkActivity] 生命周期回调的统一入口。
 */
interface SparkActivityCallback : Releasable {
    fun onActivityPreCreate(activity: SparkActivity)
    fun onActivityPostCreate(activity: SparkActivity)
    fun onActivityCreated(activity: SparkActivity, savedInstanceState: Bundle?)
    fun onActivitySaveInstanceState(activity: SparkActivity, outState: Bundle)
    /**
     * Receives a possibly null base context and returns the context to use, which may also be
     * null.
     */
    fun attachBaseContext(newBase: Context?): Context?
    fun onActivityBackPressed(activity: SparkActivity): Boolean
    fun onActivityPostSaveInstanceState(activity: SparkActivity, outState: Bundle)
    fun onActivityResume(activity: SparkActivity)
    /**
     * Unlike most callbacks here, it gets no activity, only a flag telling whether the user caused
     * the finish.
     */
    fun onActivityFinish(isByUser: Boolean)
    fun onActivityRequestPermissionsResult(
        activity: SparkActivity,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    )

    fun onActivityRestore(activity: SparkActivity, savedInstanceState: Bundle?)
    fun onActivityStop(activity: SparkActivity)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    fun onActivityDestroy(activity: SparkActivity)
    fun onActivityRecycle()
    /**
     * Takes the base context and a plain Activity, not a SparkActivity.
     */
    fun onAttachActivity(newBase: Context?, activity: Activity)
    fun onActivityStart(activity: SparkActivity)
    fun onActivityEnter(activity: SparkActivity)
    fun onActivityReady(activity: SparkActivity)
    fun onActivityConfigurationChanged(activity: SparkActivity, newConfig: Configuration)
    fun onRestoreInstanceState(savedInstanceState: Bundle)
    fun onActivityPause(activity: SparkActivity)
    fun onActivityHide(activity: SparkActivity)
    fun onActivityWindowFocusChanged(activity: SparkActivity, hasFocus: Boolean)
    fun onActivityDisplay(activity: SparkActivity)
}
