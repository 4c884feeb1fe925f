/*
 * Supplies the runnable for a new thread. It is wrapped with ContextRunnable while tracing is
 * active and passed through otherwise.
 */
package com.bytedance.bpea.transmit.hook

import app.context.FeatureConfig
import com.bytedance.bpea.transmit.delegate.ContextRunnable

class ThreadHook {
    companion object {
        @JvmStatic
        fun obtainThreadRunnable(runnable: Runnable?): Runnable? {
            if (FeatureConfig.isTracingActive()) {
                // A null runnable stays null, so no wrapper is built.
                if (runnable == null) {
                    return runnable
                }
                return ContextRunnable.wrap(runnable)
            }
            return runnable
        }
    }
}
