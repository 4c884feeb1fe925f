/*
 * Static replacements for View, Handler and Activity posting calls that route runnables, messages
 * and new handlers through transmit types when FeatureConfig.isNetworkMonitorActive() is true, and
 * fall back to the plain platform call otherwise. View posts wrap the runnable through
 * DelegateRunnableWithMap under MAIN_HANDLER_HASHCODE, and View removals pass the same key to
 * removeDelegate so they can find what was posted. Handlers made by createAsync are
 * BPEATransmitHandler instances, which the front-of-queue methods then detect by type.
 * getMessageObj undoes the message-object wrapping so callers see the object they originally sent.
 */
package com.bytedance.bpea.transmit.hook

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import app.context.FeatureConfig
import app.context.SlotContext
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler
import com.bytedance.bpea.transmit.delegate.ContextRunnable
import com.bytedance.bpea.transmit.delegate.DelegateRunnableWithMap

@Keep
class HandlerHook {
    companion object {

        @JvmStatic
        fun viewPost(view: View, r: Runnable?): Boolean {
            // A null runnable skips wrapping and goes straight to the platform call, since the
            // wrap helpers take a non-null Runnable.
            return if (r == null) {
                view.post(r)
            } else {
                view.post(wrapRunnable(MAIN_HANDLER_HASHCODE, r))
            }
        }

        @JvmStatic
        fun viewPostDelay(view: View, r: Runnable?, delayMillis: Long): Boolean {
            return if (r == null) {
                view.postDelayed(r, delayMillis)
            } else {
                view.postDelayed(wrapRunnable(MAIN_HANDLER_HASHCODE, r), delayMillis)
            }
        }

        @JvmStatic
        fun viewRemoveCallbacks(view: View, runnable: Runnable?): Boolean {
            return if (runnable == null) {
                view.removeCallbacks(runnable)
            } else {
                // Removal must hand back the runnable that was actually posted, so it is resolved
                // under the same key used by viewPost and viewPostDelay rather than wrapped anew.
                view.removeCallbacks(wrapRunnableWithCount(MAIN_HANDLER_HASHCODE, runnable, false))
            }
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.P)
        fun createAsync(looper: Looper): Handler {
            // The flag is read once per call, so it fixes the handler's class for its whole
            // lifetime, whatever the flag does later.
            return if (FeatureConfig.isNetworkMonitorActive()) {
                BPEATransmitHandler(looper).apply {
                    makeAsynchronous()
                }
            } else {
                Handler.createAsync(looper)
            }
        }

        @JvmStatic
        @RequiresApi(Build.VERSION_CODES.P)
        fun createAsync(looper: Looper, callback: Handler.Callback): Handler {
            return if (FeatureConfig.isNetworkMonitorActive()) {
                BPEATransmitHandler(looper, callback).apply {
                    makeAsynchronous()
                }
            } else {
                Handler.createAsync(looper, callback)
            }
        }

        @JvmStatic
        fun postAtFrontOfQueue(handler: Handler, runnable: Runnable): Boolean = if (handler is BPEATransmitHandler) {
            handler.postAtFrontOfQueueByBPEA(runnable)
        } else {
            handler.postAtFrontOfQueue(runnable)
        }

        @JvmStatic
        fun sendMessageAtFrontOfQueue(handler: Handler, message: Message): Boolean = if (handler is BPEATransmitHandler) {
            handler.sendMessageAtFrontOfQueueByBPEA(message)
        } else {
            handler.sendMessageAtFrontOfQueue(message)
        }

        /**
         * Returns the object a message originally carried, unwrapping transmit wrappers.
         */
        @JvmStatic
        fun getMessageObj(obj: Any?): Any? {
            if (!FeatureConfig.isDefaultOn()) {
                return obj
            }

            // A SlotContext object is reported as null instead of being returned to the caller.
            if (obj is SlotContext) {
                return null
            }

            return if (obj is BPEATransmitHandler.ObjWrapper) {
                obj.originObj
            } else {
                obj
            }
        }

        @JvmStatic
        fun activityRunOnUiThread(activity: Activity, runnable: Runnable) {
            if (FeatureConfig.isNetworkMonitorActive()) {
                activity.runOnUiThread(ContextRunnable.wrap(runnable))
            } else {
                activity.runOnUiThread(runnable)
            }
        }

        @Suppress("SameParameterValue")
        private fun wrapRunnableWithCount(handlerHashCode: Int, runnable: Runnable, onlyReduceCount: Boolean): Runnable {
            if (FeatureConfig.isNetworkMonitorActive()) {
                // When removeDelegate finds nothing and returns null, the original runnable is
                // used, so removal still works for runnables posted without wrapping.
                return DelegateRunnableWithMap.removeDelegate(handlerHashCode, runnable, onlyReduceCount)
                    ?: runnable
            }
            return runnable
        }

        private fun wrapRunnable(handlerHashCode: Int, runnable: Runnable): Runnable {
            return if (FeatureConfig.isNetworkMonitorActive()) {
                DelegateRunnableWithMap.wrapWithDelegate(handlerHashCode, runnable)
            } else {
                runnable
            }
        }

        /**
         * Every View-based call uses this one key, which lets a View removal match a runnable
         * posted through any View.
         */
        private const val MAIN_HANDLER_HASHCODE = 1
    }

}
