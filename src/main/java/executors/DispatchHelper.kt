/*
 * Hands a Runnable to a coroutine dispatcher, wrapping it with ContextRunnable.wrap first only
 * while the screenshot feature flag is on.
 */
package executors

import app.context.FeatureConfig
import com.bytedance.bpea.transmit.delegate.ContextRunnable
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class DispatchHelper {

    companion object DispatchImpl {
        @JvmStatic
        fun dispatch(
            coroutineDispatcher: CoroutineDispatcher,
            context: CoroutineContext,
            block: Runnable
        ): Unit {
            // The flag is read on every dispatch, so a change takes effect for the next block
            // without touching the dispatcher.
            if (FeatureConfig.isScreenshotActive()) {
                coroutineDispatcher.dispatch(context, ContextRunnable.wrap(block))
            } else {
                coroutineDispatcher.dispatch(context, block)
            }
        }
    }
}
