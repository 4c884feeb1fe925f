package com.bytedance.bpea.transmit.hook

import com.bytedance.bpea.transmit.delegate.DelegateRunnable
import tracing.TransmitFeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class CoroutineHook {
    companion object {
        @JvmStatic
        fun dispatch(coroutineDispatcher: CoroutineDispatcher, context: CoroutineContext, block: Runnable) {
            if (TransmitFeatureFlags.isCoroutineHookEnabled()) {
                coroutineDispatcher.dispatch(context, DelegateRunnable.delegateIfNeed(block))
            } else {
                coroutineDispatcher.dispatch(context, block)
            }
        }
    }
}
