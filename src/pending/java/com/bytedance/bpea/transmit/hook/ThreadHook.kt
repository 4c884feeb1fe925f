package com.bytedance.bpea.transmit.hook

import com.bytedance.bpea.transmit.delegate.DelegateRunnable
import tracing.TransmitFeatureFlags

class ThreadHook {
    companion object {
        @JvmStatic
        fun obtainThreadRunnable(runnable: Runnable?): Runnable? {
            if (TransmitFeatureFlags.isThreadHookEnabled()) {
                // A null runnable is passed through unchanged rather than wrapped.
                if (runnable == null) {
                    return runnable
                }
                return DelegateRunnable.delegateIfNeed(runnable)
            }
            return runnable
        }
    }
}
