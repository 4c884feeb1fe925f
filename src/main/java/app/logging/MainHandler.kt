/*
 * Supplies one process-wide Handler bound to the main looper, created on the first request.
 */
package app.logging

import android.os.Handler
import android.os.Looper
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler

/**
 * Handler pinned to the application main thread.
 */
object MainHandler {
    private var handler: Handler? = null

    private fun ensureHandler() {
        if (handler == null) {
            handler = BPEATransmitHandler(Looper.getMainLooper())
        }
    }

    @JvmStatic
    fun getHandler(): Handler {
        // Creating and reading the handler share the class lock, so concurrent first calls still
        // build only one handler.
        synchronized(MainHandler::class.java) {
            ensureHandler()
            return handler!!
        }
    }
}
