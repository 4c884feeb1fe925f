/*
 * Wraps work runnables with ContextRunnable only when enabled and memoryMonitor are both set;
 * otherwise the runnable is returned as it is.
 */
package com.bytedance.bpea.transmit.hook

import app.context.FeatureConfig
import com.bytedance.bpea.transmit.delegate.ContextRunnable

class WorkManagerHook {
    companion object {
        @JvmStatic
        fun getDelegateRunnable(runnable: Runnable): Runnable {
            return if (FeatureConfig.enabled && FeatureConfig.memoryMonitor) {
                ContextRunnable.wrap(runnable)
            } else {
                runnable
            }
        }
    }
}
