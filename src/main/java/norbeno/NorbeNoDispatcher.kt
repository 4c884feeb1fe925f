/*
 * Runs work on one background HandlerThread that starts on first use of the object, and logs any
 * failure instead of rethrowing it.
 */
package norbeno

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler

object NorbeNoDispatcher {

    private val thread = HandlerThread("hybrid_info_thread")

    private val handler: Handler

    init {
        thread.start()
        handler = BPEATransmitHandler(thread.looper)
    }

    fun post(runnable: Runnable) {
        try {
            // A caller already on that thread runs the runnable at once rather than queueing it;
            // anything it throws is then caught below too.
            if (handler.looper == Looper.myLooper()) {
                runnable.run()
            } else {
                handler.post(runnable)
            }
        } catch (throwable: Throwable) {
            HybridLogger.log("hybrid_info_thread exception: ${throwable.message}")
        }

    }
}
