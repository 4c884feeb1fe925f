/*
 * Hosts a payment verification flow for one request and closes once it reports a result. onCreate
 * reads the request id and fetches test parameters from the service registry. It then builds a
 * PipoVerifier whose callback posts the result to TooltipBundle under that id and finishes the
 * activity. Verification starts only on a fresh create, not on a recreate. Each lifecycle override
 * reports to LifecycleTracker before calling the base method.
 */
package com.selralin.seller.business.common_jsb.impl.pipo.oblavo

import android.os.Bundle
import app.registry.ServiceRegistry
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import app.compat.CompatHelper
import app.support.SupportConfig
import i00.LocalTestDepend
import sl.LifecycleTracker
import tooltip.TooltipBundle
import verifier.PipoVerifier

class OblavoVerifyMiddleActivity : AbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onActivityCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // Without a "requestId" extra, onCreate returns here, so no verifier is built and nothing
        // calls finish().
        val requestId = intent?.getStringExtra("requestId") ?: return

        val localTestConfig: LocalTestDepend =
            ServiceRegistry.first(
                SupportConfig::class.java,
                "com/bytedance/i18n/magellan/spark_kit/depend/ISparkLocalTestDepend",
            ).localTestDepend()

        // The callback ties the result to the same requestId the flow was started with, then
        // closes this activity.
        val session =
            PipoVerifier(this) { result ->
                TooltipBundle.postTooltipState(requestId, result)
                finish()
            }

        if (savedInstanceState == null) {
            // Is a start verify action, not recreate
            session.startVerify(requestId, localTestConfig.verifyParams())
            CompatHelper.logPlain("pipoVerify", "real startVerify")
        } else {
            // On a recreate the new verifier is built but never started.
            CompatHelper.logPlain("pipoVerify", "middle activity recreate")
        }
    }

    override fun onDestroy() {
        LifecycleTracker.onActivityDestroyed(this)
        super.onDestroy()
    }

    override fun onPause() {
        LifecycleTracker.onActivityPaused(this)
        super.onPause()
    }

    override fun onResume() {
        LifecycleTracker.onActivityResumed(this)
        super.onResume()
    }

    override fun onStart() {
        LifecycleTracker.onActivityStarted(this)
        super.onStart()
    }

    override fun onStop() {
        LifecycleTracker.onActivityStopped(this)
        // The base onStop runs inside forceRedraw, not here.
        forceRedraw()
    }

    /**
     * Back presses are ignored, so the screen is meant to be left through the finish() in the
     * verifier callback.
     */
    override fun onBackPressed() {
        // do nothing
    }

    // Runs the real onStop, then flushes pending pre-draw callbacks
    private fun forceRedraw() {
        superOnStop()
        val context = EnterTransitionCrashOptimizer.getContext()
        // Pre-draw listeners are dispatched only when the optimizer returns a context, and any
        // Throwable from them is ignored.
        if (context != null) {
            try {
                val decorView = window.decorView
                val viewTreeObserver = decorView.viewTreeObserver
                viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }

    fun superOnStop() {
        super.onStop()
    }
}
