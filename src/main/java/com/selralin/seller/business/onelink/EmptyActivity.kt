/*
 * Shows a blank activity with transparent system bars that closes itself as soon as it resumes.
 * Each lifecycle override reports to LifecycleTracker before the framework call. onResume goes
 * through resumeActivity, which records the activity in AlertManager and calls super.onResume, and
 * then calls finish. onStop goes through dispatchPreDraw, which reaches super.onStop via
 * superOnStop and then may force a pre-draw pass.
 */
package com.selralin.seller.business.onelink

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.jalnemex.debug.ui.AlertManager
import immersion.ImmersionBarBuilder
import app.diagnostics.Ensure
import sl.LifecycleTracker

class EmptyActivity : AbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Bar styling and the empty content view are best effort. Any failure is dropped silently,
        // and the activity still goes on to resume and finish.
        runCatching {
            ImmersionBarBuilder.withActivity(this)
                .statusBarColorRes(android.R.color.transparent)
                .navigationBarColorRes(android.R.color.transparent)
                .statusBarDarkFont(true)
                .apply()
            val contentView = LinearLayout(this)
            setContentView(contentView)
        }
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onResume(this)
        resumeActivity(this)
        finish()
    }

    /**
     * super.onResume always runs on this instance, not on the activity passed in.
     */
    fun resumeActivity(activity: AbsActivity) {
        if (activity is Activity) {
            AlertManager.currentActivity = activity
        }
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        dispatchPreDraw(this)
    }

    // After stopping, force a pre-draw pass when the transition crash optimizer is active
    fun dispatchPreDraw(activity: EmptyActivity) {
        // super.onStop still runs here, through superOnStop, because super cannot be called on
        // another instance. The pre-draw dispatch happens only when getContext returns non-null,
        // and any throwable it raises is ignored.
        activity.superOnStop()
        EnterTransitionCrashOptimizer.getContext()?.let {
            try {
                activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (t: Throwable) {
            }
        }
    }

    fun superOnStop() {
        super.onStop()
    }

    /**
     * An IllegalStateException from the orientation request is reported and not rethrown.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        try {
            super.setRequestedOrientation(requestedOrientation)
        } catch (e: IllegalStateException) {
            Ensure.reportThrowable(e)
        }
    }
}
