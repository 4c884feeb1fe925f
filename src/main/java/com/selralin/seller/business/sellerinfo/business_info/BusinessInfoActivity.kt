/*
 * Hosts the business info fragment and forwards each lifecycle callback to LifecycleTracker before
 * the base class handles it. onCreate gives the base class no saved state and hands the saved
 * bundle to the fragment as its arguments instead. onStop goes through a static helper, which
 * calls the base onStop via superOnStop. Then, while the optimizer has a context, the helper
 * dispatches pending pre-draw callbacks.
 */
package com.selralin.seller.business.sellerinfo.business_info

import android.os.Bundle
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsAssemActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import app.resources4.LayoutIds
import app.ids.ViewIds
import sl.LifecycleTracker

class BusinessInfoActivity : AbsAssemActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        // With null, the base class restores nothing itself, so the fragment comes fresh from the
        // layout.
        super.onCreate(null)
        setContentView(LayoutIds.businessInfoActivity)
        val fragment = supportFragmentManager.findFragmentById(ViewIds.businessInfoFragment)
        // On a fresh start the arguments become null, and nothing is set if no fragment with that
        // id exists.
        fragment?.arguments = savedInstanceState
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
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onStart(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        // The base onStop is not called here; the helper calls it, so the stop happens before the
        // pre-draw dispatch.
        stopAndDispatchPreDraw(this)
    }

    /**
     * Gives the companion helper a way to run the base class onStop.
     */
    fun superOnStop() {
        super.onStop()
    }

    companion object {
        // Stops the activity, then flushes pending pre-draw callbacks while the optimizer is active.
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: BusinessInfoActivity) {
            activity.superOnStop()
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                // Any throwable from the dispatch is ignored, so onStop still completes.
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
