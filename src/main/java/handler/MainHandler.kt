/*
 * Supplies a single Handler on the main looper, created lazily on first access.
 */
package handler

import android.os.Handler
import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler

object MainHandler {
    @JvmStatic
    val handler: Handler by lazy { BPEATransmitHandler(Looper.getMainLooper()) }
}
