/*
 * Reset-PIN-password screen built on AbsSetPasswordActivity. The base class sets the bars and
 * layout and places a ResetPinPasswordFragment carrying a copy of the extras. Every lifecycle
 * callback notifies LifecycleTracker first. Stopping is routed through stopWithPreDrawDispatch,
 * which finishes the framework stop before it tries the guarded pre-draw dispatch.
 */
package com.selralin.seller.business.account.impl.business.password.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.selralin.seller.business.account.impl.business.password.fragment.ResetPinPasswordFragment
import sl.LifecycleTracker

class ResetPinPasswordActivity : AbsSetPasswordActivity() {

    /**
     * A fresh fragment for each onCreate, because the base class replaces the container on every
     * creation.
     */
    override fun createFragment(): Fragment = ResetPinPasswordFragment()

    override fun onCreate(bundle: Bundle?) {
        LifecycleTracker.onCreate(this, bundle)
        super.onCreate(bundle)
    }

    override fun onDestroy() {
        LifecycleTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        stopWithPreDrawDispatch(this)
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

    /**
     * Only route to super.onStop, used by the companion after onStop has notified the tracker.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    companion object {
        // Stops the activity, then flushes pending pre-draw listeners; any failure there is ignored.
        @JvmStatic
        fun stopWithPreDrawDispatch(activity: ResetPinPasswordActivity) {
            activity.callSuperOnStop()
            // A null context from EnterTransitionCrashOptimizer means only the framework stop
            // happens.
            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                }
            }
        }
    }
}
