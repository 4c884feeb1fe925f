/*
 * Mirrors component lifecycle transitions into two PageRecorder records: the page info stack's
 * nativeState and the page model's state. Each callback updates only the records that exist and
 * skips absent ones. A log line is written only when the stack is present. Destruction removes the
 * model instead of setting its state.
 */
package app.lifecycle.tracking

import android.os.SystemClock
import app.btm.page.PageRecorder
import com.bytedance.android.btm.api.BtmPageLifecycle
import logger.BtmLogger

object FragmentTracker {

    private fun logStateChange(methodName: String, component: Any) {
        val componentName = component.javaClass.canonicalName
        BtmLogger.d("NativeStateWriter_$methodName") { componentName }
    }

    fun onCreated(component: Any) {
        PageRecorder.getPageInfoStack(component)?.let {
            it.nativeState = BtmPageLifecycle.State.CREATED
            logStateChange("onCreated", component)
        }
        PageRecorder.getPageModel(component)?.let {
            it.state = BtmPageLifecycle.State.CREATED
        }
    }

    fun onDestroyed(component: Any) {
        PageRecorder.getPageInfoStack(component)?.let {
            it.nativeState = BtmPageLifecycle.State.DESTROYED
            logStateChange("onDestroyed", component)
        }
        // The model is removed rather than marked DESTROYED, so later getPageModel lookups for
        // this component return nothing.
        PageRecorder.removePageModel(component)
    }

    fun onPaused(component: Any) {
        PageRecorder.getPageInfoStack(component)?.let {
            it.nativeState = BtmPageLifecycle.State.PAUSED
            logStateChange("onPaused", component)
        }
        PageRecorder.getPageModel(component)?.let {
            it.state = BtmPageLifecycle.State.PAUSED
            // Zero marks the model as not timing; onResumed sets it back to elapsedRealtime, so
            // each resume–pause pair brackets one visible interval.
            it.startTime = 0  // Reset startTime
        }
    }

    fun onResumed(component: Any) {
        PageRecorder.getPageInfoStack(component)?.let {
            it.nativeState = BtmPageLifecycle.State.RESUMED
            logStateChange("onResumed", component)
        }
        PageRecorder.getPageModel(component)?.let {
            it.state = BtmPageLifecycle.State.RESUMED
            // Paired with the reset to 0 in onPaused.
            it.startTime = SystemClock.elapsedRealtime()  // Set start time when resumed
        }
    }
}
