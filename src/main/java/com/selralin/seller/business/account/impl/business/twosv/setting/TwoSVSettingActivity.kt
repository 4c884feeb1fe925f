/*
 * Hosts a TwoSVSettingFragment in a full-screen container that onCreate builds and sets as the
 * content view. Each lifecycle callback reports to LifecycleTracker before calling super, and
 * onStop also forces a pre-draw pass afterwards.
 */
package com.selralin.seller.business.account.impl.business.twosv.setting

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import app.resources.ViewIds
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import sl.LifecycleTracker

class TwoSVSettingActivity : AbsAssemActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.trackCreate((this), savedInstanceState)
        super.onCreate(savedInstanceState)
        FrameLayout(this).apply {
            // The fragment transaction below looks up this id, so it must be set before replace
            // runs.
            id = ViewIds.containerId
            fitsSystemWindows = true
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setContentView(this)
        }

        // commitAllowingStateLoss lets the commit proceed even after state is saved, though the
        // transaction may then be lost on restore.
        supportFragmentManager.beginTransaction().replace(ViewIds.containerId, TwoSVSettingFragment().apply {
            // The launching intent's extras become the fragment arguments; if they are null, the
            // fragment gets no arguments.
            this.arguments = this@TwoSVSettingActivity.intent.extras
        }).commitAllowingStateLoss()
    }

    override fun onResume() {
        LifecycleTracker.trackResume(this)
        super.onResume()
    }
    override fun onStart() {
        LifecycleTracker.trackStart(this)
        super.onStart()
    }
    override fun onStop() {
        LifecycleTracker.trackStop(this)
        super.onStop()
        // Runs only after super.onStop has finished.
        this.forcePreDraw()
    }
    override fun onPause() {
        LifecycleTracker.trackPause(this)
        super.onPause()
    }
    override fun onDestroy() {
        LifecycleTracker.trackDestroy(this)
        super.onDestroy()
    }

    // Dispatches a pre-draw pass on the decor view once the optimizer has a context.
    private fun forcePreDraw() {
        // With no context, nothing is dispatched.
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
                // failures here are deliberately ignored
            }
        }
    }
}
