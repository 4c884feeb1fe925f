package com.bytedance.bpea.transmit.hook

import com.bytedance.bpea.transmit.delegate.DelegateRunnable
import tracing.TransmitFeatureFlags

class WorkManagerHook {
    companion object {
        @JvmStatic
        fun getDelegateRunnable(runnable: Runnable): Runnable {
            // With the flag off the runnable is returned as is and carries no trace context.
            return if (TransmitFeatureFlags.isWorkManagerHookEnabled()) {
                DelegateRunnable.delegateIfNeed(runnable)
            } else {
                runnable
            }
        }
    }
}
