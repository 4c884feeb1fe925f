/*
 * Sends each log call to registered LogListener instances and to the platform log through
 * CompatHelper. Every call reaches onLazyLog at once, with the message supplier still unevaluated.
 * Only when logging is enabled is the supplier invoked on the caller thread and the message posted
 * to UiHandler's handler. There, onLog runs and the text is written in chunks. Listeners are kept
 * in a copy-on-write list, so iterating during dispatch sees a stable snapshot.
 */
package app.logging

import android.util.Log
import app.compat.CompatHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Central logging hub for lazy/eager dispatch and listener fan-out.
 */
object LogManager {
    private val listeners: CopyOnWriteArrayList<LogListener> = CopyOnWriteArrayList()

    /**
     * Read at call time and again before posting. While this is false, the message supplier is
     * never invoked.
     */
    var enabled: Boolean = false

    fun addListener(listener: LogListener) {
        // Registering the same listener twice keeps a single entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun log(
        tag: String,
        messageGetter: (() -> String?)? = null,
        level: Int = Log.DEBUG,
        throwable: Throwable? = null
    ) {
        for (l in listeners) {
            l.onLazyLog(tag, messageGetter, level, throwable)
        }
        if (!enabled) return
        val message = messageGetter?.invoke()
        postLog(tag, message, level, throwable)
    }

    private fun postLog(tag: String, message: String?, level: Int, throwable: Throwable?) {
        if (!enabled) return
        UiHandler.getHandler().post {
            dispatch(message, level, tag, throwable)
        }
    }

    private fun dispatch(message: String?, level: Int, tag: String, throwable: Throwable?) {
        for (l in listeners) {
            l.onLog(tag, message, level, throwable)
        }
        val segments = splitMessage(message)
        // A null or blank message gives no segments. The loops below then do nothing, and the
        // throwable is logged alone with an empty message.
        val last = segments.lastOrNull() ?: ""

        // All segments but the last are logged plainly; the last one carries the throwable
        when (level) {
            // Levels other than these five still reach the listeners but write nothing to the
            // platform log.
            Log.VERBOSE -> {
                for (i in 0 until segments.size - 1) {
                    CompatHelper.logVerbose(tag, segments[i], null)
                }
                CompatHelper.logVerbose(tag, last, throwable)
            }

            Log.DEBUG -> {
                for (i in 0 until segments.size - 1) {
                    CompatHelper.logDebug(tag, segments[i])
                }
                CompatHelper.logDebugThrowable(tag, last, throwable)
            }

            Log.INFO -> {
                for (i in 0 until segments.size - 1) {
                    CompatHelper.logInfo(tag, segments[i])
                }
                CompatHelper.logInfoThrowable(tag, last, throwable)
            }

            Log.WARN -> {
                for (i in 0 until segments.size - 1) {
                    CompatHelper.logWarn(tag, segments[i])
                }
                CompatHelper.logWarnThrowable(tag, last, throwable)
            }

            Log.ERROR -> {
                for (i in 0 until segments.size - 1) {
                    CompatHelper.logError(tag, segments[i])
                }
                CompatHelper.logErrorThrowable(tag, last, throwable)
            }
        }
    }

    private fun splitMessage(message: String?): List<String> {
        val result = mutableListOf<String>()
        if (message == null || message.isBlank()) return result
        var start = 0
        // Chunk length in characters. For example, an 8000-character message splits into chunks of
        // 3500, 3500 and 1000.
        val maxPartLength = 3500
        while (start < message.length) {
            val end = minOf(start + maxPartLength, message.length)
            result.add(message.substring(start, end))
            start = end
        }
        return result
    }
}
