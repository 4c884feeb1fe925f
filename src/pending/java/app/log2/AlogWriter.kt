/*
 * Routes log writes according to settings. With syncMode 1, write ignores the sync flag and always
 * takes an asynchronous path. Otherwise writeMessage either evaluates the message on the caller's
 * thread and writes it at debug level, or hands it to a log thread. Mode 2 selects the queue-based
 * AlogHandlerThreadV2; any other value selects the handler-based AlogHandlerThread.
 */
package app.log2

import app.btm.util.BtmSwitch
import app.btm.util.IdleTaskRunner
import app.log.LogWriter
import app.page.BtmConfigHolder
import app.settings.BtmSettings

internal object AlogWriter : LogWriter {
    override fun write(tag: String, sync: Boolean, lazyMsg: () -> Any) {
        if (BtmSettings.settings.alog.syncMode == 1) {
            logWithCheck(tag, lazyMsg)
        } else writeMessage(tag, sync, lazyMsg)
    }

    override fun writeMessage(tag: String, sync: Boolean, lazyMsg: () -> Any) {
        if (sync) logSync(tag, lazyMsg)
        else logAsync(tag, lazyMsg)
    }

    private fun logAsync(tag: String, lazyMsg: () -> Any) {
        if (BtmSettings.settings.alog.mode == 2) AlogHandlerThreadV2.enqueue(tag, lazyMsg)
        else AlogHandlerThread.log(tag, lazyMsg)
    }

    private fun logWithCheck(tag: String, lazyMsg: () -> Any) {
        if (BtmSettings.settings.alog.mode == 2) {
            if (BtmSwitch.isEnabled()) {
                // The switch is checked before posting, and enqueue checks it again when the idle
                // task runs.
                IdleTaskRunner.postIdle {
                    AlogHandlerThreadV2.enqueue(tag, lazyMsg)
                }
            }
        } else {
            AlogHandlerThread.log(tag, lazyMsg)
        }
    }

    private fun logSync(tag: String, lazyMsg: () -> Any) {
        if (!BtmSwitch.isEnabled()) return
        try {
            // Runs the lambda on the caller's thread; a non-lambda msg turns into the text "null".
            val message = (lazyMsg as? () -> Any?)?.invoke().toString()
            BtmConfigHolder.logSink?.debug(tag, message)
            if (BtmConfigHolder.isDualWriteEnabled) {
                BtmConfigHolder.secondaryLogSink?.debug(tag, message)
            }
        } catch (e: Exception) {
            BtmMonitor.devErr(
                1498,
                "ALogWriterImpl#logSync",
                throwable = e
            )
        }
    }
}
