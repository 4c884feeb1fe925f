/*
 * Hosts a verification flow as an intermediate screen. onCreate reads a verify id and JSON-encoded
 * VerifyParams from the intent and starts PipoVerifier once. onVerifyResult then posts any
 * non-pending result to TooltipBundle under that id and finishes. Each lifecycle override reports
 * to ActivityTracker before its superclass call, and onStop reaches the superclass stop through
 * the companion's stopAndPredraw.
 */
package com.selralin.seller.business.common_jsb.impl.pipo.ixrerex

import android.os.Bundle
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.pipo.verify.result.VerifyResult
import com.bytedance.pipo.verify.result.VerifyResultState
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import json.GsonProvider
import json.fromJsonOrNull
import app.activity.ActivityTracker
import logging.Logger2 as Logger
import tooltip.TooltipBundle
import verifier.PipoVerifier
import verifymodel.VerifyParams

class PipoVerifyMiddleActivity : AbsActivity() {
    /**
     * Back presses are swallowed, so the screen closes only through finish() after a non-pending
     * result.
     */
    override fun onBackPressed() {}

    /**
     * Gives the static stopAndPredraw a way to reach super.onStop().
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        ActivityTracker.onStop(this)
        stopAndPredraw(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        // A missing verifyId, or "extra" JSON that does not parse, makes onCreate return without
        // starting verification.
        val verifyId = intent?.getStringExtra("verifyId") ?: return
        val verifyParams =
            GsonProvider.getDefaultGson().fromJsonOrNull(intent?.getStringExtra("extra"), VerifyParams::class.java)
                ?: return
        val verifier = PipoVerifier(this) { result ->
            onVerifyResult(verifyId, result)
        }
        // Only the first creation starts verification. After recreation a new callback is wired,
        // but startVerify is not called again for the same id.
        if (savedInstanceState == null) {
            verifier.startVerify(verifyId, verifyParams)
            Logger.i("pipoVerify", "real startVerify")
        } else {
            Logger.i("pipoVerify", "middle activity recreate")
        }
    }

    private fun onVerifyResult(
        verifyId: String,
        result: VerifyResult
    ) {
        Logger.i("pipoVerify", "pipo callback, status: ${result.code}")
        // PENDING is not final, so the activity stays open and waits for a later callback.
        if (result.code == VerifyResultState.PENDING) {
            return
        }
        TooltipBundle.postTooltipState(verifyId, result)
        finish()
    }

    override fun onDestroy() {
        ActivityTracker.onDestroy(this)
        super.onDestroy()
    }

    override fun onPause() {
        ActivityTracker.onPause(this)
        super.onPause()
    }

    override fun onResume() {
        ActivityTracker.onResume(this)
        super.onResume()
    }

    override fun onStart() {
        ActivityTracker.onStart(this)
        super.onStart()
    }

    companion object {
        // Stops the activity, then dispatches a pre-draw pass on its decor view
        @JvmStatic
        fun stopAndPredraw(activity: PipoVerifyMiddleActivity) {
            activity.callSuperOnStop()
            // The pre-draw dispatch is skipped when the optimizer has no context, and any
            // exception it throws is discarded by runCatching.
            EnterTransitionCrashOptimizer.getContext() ?: return
            kotlin.runCatching {
                activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
            }
        }
    }
}
