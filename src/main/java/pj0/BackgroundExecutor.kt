/*
 * Runs posted tasks on a background HandlerThread that is started once, when the object is first
 * used, and served through a BPEATransmitHandler.
 */
package pj0

import android.os.Handler
import android.os.HandlerThread
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler

object BackgroundExecutor {

    private val handler: Handler

    init {
        val handlerThread = HandlerThread("IxnevikBPEABackThread")
        handlerThread.start()
        handler = BPEATransmitHandler(handlerThread.looper)
    }

    fun post(task: () -> Unit) {
        handler.post { task.invoke() }
    }
}
