/*
 * Releases a cached hybrid view once its reuse config's expiry time passes, using a handler on the
 * main looper so the release runs on the UI thread. Each view keeps one handler in its tag, so
 * repeated lookups share that handler and its pending task. Starting the timer always cancels the
 * earlier task first. An expired view is released, then reported to the removal callback and to
 * the config's onRemove with the expired reason.
 */
package com.bytedance.lynx.hybrid.performance

import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler as BPEAHandler
import container.IHybridView
import prerender.ReUseConfig
import prerender.RemoveReason
import prerender.ViewTags

class CheckCacheExpireHandler private constructor(
    internal val reUseConfig: ReUseConfig,
    internal val hybridView: IHybridView,
    internal val removeCallback: ((IHybridView) -> Unit)?
) : BPEAHandler(Looper.getMainLooper()) {

    private var pendingExpireTask: Runnable? = null

    companion object {
        /**
         * A handler already in the tag is returned as is, keeping its first config and callback;
         * the arguments are used only when the tag holds none or holds something else.
         */
        fun getOrCreate(
            bizReUseConfig: ReUseConfig,
            hybridView: IHybridView,
            onRemoveCacheCallback: (IHybridView) -> Unit
        ): CheckCacheExpireHandler {
            var checkCacheLifeCycleHandler: CheckCacheExpireHandler? =
                hybridView.view.getTag(ViewTags.tagKey) as? CheckCacheExpireHandler
            if (checkCacheLifeCycleHandler == null) {
                checkCacheLifeCycleHandler =
                    CheckCacheExpireHandler(bizReUseConfig, hybridView, onRemoveCacheCallback)
                hybridView.view.setTag(ViewTags.tagKey, checkCacheLifeCycleHandler)
            }
            return checkCacheLifeCycleHandler
        }
    }

    fun startExpireTimer() {
        cancelExpireTimer()

        val task = Runnable {
            // A view already released elsewhere is neither released again nor reported.
            if (!hybridView.isReleased) {
                hybridView.release()

                removeCallback?.invoke(hybridView)
                reUseConfig.onRemove?.invoke(hybridView, RemoveReason.REMOVE_BY_EXPIRED)
            }
        }

        // A null expireTime posts with zero delay; for example, 30 seconds becomes 30000 ms.
        pendingExpireTask = task
        // expireTime is given in seconds
        postDelayed(task, (reUseConfig.expireTime ?: 0L) * 1000)
    }

    fun cancelExpireTimer() {
        if (pendingExpireTask != null) {
            removeCallbacks(pendingExpireTask)
            pendingExpireTask = null
        }
    }
}
