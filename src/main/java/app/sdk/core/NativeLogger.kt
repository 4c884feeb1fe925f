/*
 * Formats log lines and forwards each one to the native layer through
 * TTPOrbuNetworkCaller.logInNative, after setting the compat log tag once at construction. The
 * debug, warning, error and info methods queue their work through enqueue from the base class,
 * while timing logs run through runIfEnabled. Every path drops the entry when its message is null.
 * Warning and error lines get a level prefix, and the message of any throwable is appended after
 * the formatted text.
 */
package app.sdk.core

import app.compat.CompatHelper
import ttp.orbu.sdk.netnative.TTPOrbuNetworkCaller

internal class NativeLogger : BaseLogger() {

    init {
        CompatHelper.setLogTag(
            "orbuculum"
        )
    }

    override fun logWithId(

        start: Long?,
        message: String?,
        tag: String?
    ) {

        runIfEnabled {
            if (start == null || message == null) return@runIfEnabled
            // start is expected to be a System.nanoTime reading. For example, a gap of 2,500,000
            // ns becomes 2.5 ms and is printed as 2 ms, because toLong truncates.
            val duration = System.nanoTime() - start
            val millis = (duration.toDouble() / 1_000_000.0)
            val formatted = formatMessage("Duration: ${millis.toLong()} ms - $message", tag)
            TTPOrbuNetworkCaller.logInNative(formatted)
        }

    }

    override fun logDebug(
        message: String?,
        tag: String?,
        error: Throwable?
    ) {
        enqueue {
            if (message == null) return@enqueue
            var formatted = formatMessage(message, tag)
            if (error != null) {
                // Only the throwable's message is appended, not its type or stack trace; a null
                // message appears as the text null.
                formatted += " with error: ${error.message}"
            }
            TTPOrbuNetworkCaller.logInNative(formatted)
        }

    }

    override fun logWarning(
        message: String?,
        tag: String?,
        error: Throwable?
    ) {
        enqueue {
            if (message == null) return@enqueue
            var formatted = "Warning: " + formatMessage(message, tag)
            if (error != null) {
                formatted += " with error: ${error.message}"
            }
            TTPOrbuNetworkCaller.logInNative(formatted)
        }

    }

    override fun logError(
        message: String?,
        tag: String?,
        error: Throwable?
    ) {
        enqueue {
            if (message == null) return@enqueue
            var formatted = "Error: " + formatMessage(message, tag)
            if (error != null) {
                formatted += " with error: ${error.message}"
            }
            TTPOrbuNetworkCaller.logInNative(formatted)
        }
    }


    override fun logInfo(
        message: String?,
        tag: String?,
        error: Throwable?
    ) {
        enqueue {
            if (message == null) return@enqueue
            var formatted = formatMessage(message, tag)
            if (error != null) {
                formatted += " with error: ${error.message}"
            }
            TTPOrbuNetworkCaller.logInNative(formatted)
        }
    }


}
