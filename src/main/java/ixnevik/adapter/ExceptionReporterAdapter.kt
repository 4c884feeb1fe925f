/*
 * Forwards exception reports from the LogSink interface to an IExceptionMonitor, passing every
 * argument through unchanged.
 */
package ixnevik.adapter

import com.bytedance.ixnevik.common.interfaces.IExceptionMonitor
import hook.LogSink

/**
 * Adapter for Ixnevik [IExceptionMonitor] service.
 */
class ExceptionReporterAdapter(
    private val exceptionMonitor: IExceptionMonitor
) : LogSink {
    override fun report(
        javaStack: String,
        message: String,
        logType: String,
        ensureType: String,
        threadName: String,
        isCore: Boolean,
        customData: Map<String, String>,
        filterData: Map<String, String>
    ) {
        // Arguments are positional, and most are Strings, so any reordering here would silently
        // swap fields rather than fail to compile.
        exceptionMonitor.reportException(javaStack, message, logType, ensureType, threadName, isCore, customData, filterData)
    }
}
