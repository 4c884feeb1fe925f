/*
 * Keeps one background HandlerThread and a Handler on its looper. The first use of the object
 * starts the thread, because preloadHandler reads the lazy thread's looper while the object
 * initializes.
 */
package preload

import android.os.Handler
import android.os.HandlerThread
import com.bytedance.bpea.transmit.delegate.BPEATransmitHandler

object PreloadHandler {

    private val preloadThread: HandlerThread by lazy {
        val threadName = "saf-preload-${System.currentTimeMillis()}"
        HandlerThread(threadName).apply {
            start()
        }
    }

    val preloadHandler: Handler = BPEATransmitHandler(preloadThread.looper)
}
