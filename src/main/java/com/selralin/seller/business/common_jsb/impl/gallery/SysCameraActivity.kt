/*
 * Hosts a video recording session. start stores the listener and params in companion state, then
 * launches the activity. Its onCreate reads those params and hands a RecordResultForwarder to
 * CameraRecorder. Each lifecycle callback reports to LifecycleTracker before calling super. start
 * must run before the activity is created, since recordedListener is lateinit.
 */
package com.selralin.seller.business.common_jsb.impl.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.basecomponent.ui.AbsActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import kotlinx.coroutines.launch
import sl.LifecycleTracker

class SysCameraActivity : AbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        LifecycleTracker.onCreate(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Defaults apply when no params were set or a field is null, so 600L becomes Int 600;
            // toInt keeps only the low 32 bits of larger values.
            val maxDuration = (currentParams?.maxDuration ?: 600L).toInt()
            val resolution = currentParams?.resolution ?: 1
            CameraRecorder.startVideoRecording(this@SysCameraActivity, maxDuration ,resolution , RecordResultForwarder(this@SysCameraActivity))
        }
    }

    override fun onStop() {
        LifecycleTracker.onStop(this)
        // super.onStop() is invoked from stopAndDispatch
        stopAndDispatch(this)
    }

    /**
     * Exposes super.onStop to the companion, which cannot call super itself.
     */
    fun callSuperOnStop() {
        super.onStop()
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

    companion object {

        internal lateinit var recordedListener: CameraRecorder.RecordListener
        private var currentParams: RecordParams? = null

        fun start(
            context: Context,
            recordParams: RecordParams,
            listener: CameraRecorder.RecordListener
        ) {
            recordedListener = listener
            currentParams = recordParams
            context.startActivity(Intent(context, SysCameraActivity::class.java))
        }

        @JvmStatic
        fun stopAndDispatch(activity: SysCameraActivity) {
            // The framework onStop runs first. Only when EnterTransitionCrashOptimizer has a
            // context does it force a pre-draw dispatch on the decor view, and any Throwable from
            // that is swallowed.
            activity.callSuperOnStop()

            if (EnterTransitionCrashOptimizer.getContext() != null) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()

                } catch (e: Throwable) {
                }
            }
        }
    }
}
