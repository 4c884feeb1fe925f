/*
 * Routes a coroutine dispatch through the given dispatcher. While tracing is active the block is
 * first wrapped with ContextRunnable; otherwise it is dispatched unchanged.
 */
package com.bytedance.bpea.transmit.hook

import app.context.FeatureConfig
import com.bytedance.bpea.transmit.delegate.ContextRunnable
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class CoroutineHook {
    companion object {
        @JvmStatic
        fun dispatch(coroutineDispatcher: CoroutineDispatcher, context: CoroutineContext, block: Runnable) {
            // The flag is checked on every dispatch, so a change applies to later dispatches only.
            if (FeatureConfig.isTracingActive()) {
                coroutineDispatcher.dispatch(context, ContextRunnable.wrap(block))
            } else {
                coroutineDispatcher.dispatch(context, block)
            }
        }
    }
}
