/*
 * Schedules expiry of a reusable view on the main thread. obtain keeps one handler per view by
 * storing it in the view's tag, and scheduleExpiry replaces any pending expiry task. When the
 * delay runs out, the view is released and both removal callbacks are told.
 */
package hybrid.preload

import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import app.hybrid.kit.KitActivityGate

class ViewReuseHandler private constructor(
        private val config: ReuseConfig,
        private val hybridView: KitActivityGate,
        private val expireCallback: ((KitActivityGate) -> Unit)?
): BPEATransmitHandler(Looper.getMainLooper()) {

    private var expiryTask: Runnable? = null

    fun scheduleExpiry() {
        // Cancelling first keeps at most one pending expiry per view, so each new schedule
        // restarts the countdown.
        cancelExpiry()
        // With expireSeconds 30 the task runs after 30000 ms. With null the delay is 0, so it runs
        // on the next main-loop pass.
        expiryTask = Runnable {
            // A view that was already released is skipped, so neither callback fires twice for it.
            if (!hybridView.isReleased()) {
                hybridView.release()
                expireCallback?.invoke(hybridView)
                config.onRemoveWithReason?.invoke(hybridView, RemoveReason.REMOVE_BY_EXPIRED)
            }
        }
        // expireSeconds is in seconds, postDelayed expects milliseconds
        postDelayed(expiryTask!!, ((config.expireSeconds ?: 0L) * 1000))
    }

    fun cancelExpiry() {
        expiryTask?.let {
            removeCallbacks(it)
            expiryTask = null
        }
    }

    companion object {
        /**
         * If the view already carries a handler, it is returned as is, and the config and callback
         * passed in this call are ignored.
         */
        fun obtain(bizReUseConfig: ReuseConfig, hybridView: KitActivityGate, onRemoveCacheCallback: (KitActivityGate) -> Unit): ViewReuseHandler {
            val tag = hybridView.view.getTag(ViewTags.REUSE_HANDLER_TAG)
            var handler = tag as? ViewReuseHandler
            if (handler == null) {
                handler = ViewReuseHandler(bizReUseConfig, hybridView, onRemoveCacheCallback)
                hybridView.view.setTag(ViewTags.REUSE_HANDLER_TAG, handler)
            }
            return handler
        }
    }
}
