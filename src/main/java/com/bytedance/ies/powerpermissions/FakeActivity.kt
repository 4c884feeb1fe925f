/*
 * Invisible activity that runs a callback stored for the key in its intent extras. A blank key, or
 * a lookup that yields null, makes it finish at once. Every lifecycle hook reports to
 * LifecycleTracker before calling super. onStop goes through flushPreDraw.
 */
package com.bytedance.ies.powerpermissions

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import sl.LifecycleTracker
import app.marker4.PermissionRequestKeys

class FakeActivity : androidx.appcompat.app.AppCompatActivity() {

    override fun finish() {
        super.finish()
        // Zero resources suppress the close animation; onCreate does the same on open.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        LifecycleTracker.onCreate(this,savedInstanceState)
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        val key = intent.extras?.getString("power_permission_request_key", null)
        if (key.isNullOrBlank()) finish()
        else PermissionRequestKeys.removeCallback(key)?.invoke(this) ?: finish()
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
        flushPreDraw()
    }

    companion object {
        /**
         * Runs super.onStop first. It then dispatches a pre-draw pass only when
         * EnterTransitionCrashOptimizer has a context, and ignores any exception from that pass.
         */
        fun FakeActivity.flushPreDraw() {
            stopActivity()
            if(EnterTransitionCrashOptimizer.getContext()==null){
                return
            }
            try {
                window.decorView.viewTreeObserver.dispatchOnPreDraw()
            }
            catch (e:Throwable){
            }
        }
    }

    /**
     * Lets the companion extension reach super.onStop, which it cannot call directly.
     */
    fun stopActivity(){
        super.onStop()
    }
}
