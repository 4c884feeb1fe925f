/*
 * Implements IExceptionMonitor. reportException builds an EnsureEvent from a raw stack and a
 * message, attaches the custom and filter entries, and passes it to c_2.b. reportThrowable
 * forwards the throwable, message and data unchanged to f_2.j.
 */
package com.bytedance.ixnevik.common.impl.exception.monitor

import com.bytedance.crash.f_2
import com.bytedance.crash.upload.c_2
import com.bytedance.ixnevik.common.interfaces.IExceptionMonitor
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl
import ensure.EnsureEvent

@DowngradeImpl
class ExceptionMonitorImpl : IExceptionMonitor {
    override fun reportException(
        javaStack: String,
        message: String,
        logType: String,
        ensureType: String,
        threadName: String,
        isCore: Boolean,
        customData: Map<String, String>,
        filterData: Map<String, String>
    ) {
            val ensure: EnsureEvent = EnsureEvent.wrapEnsure(
                StackTraceElement(ExceptionMonitorImpl::class.java.name, "", "", 0),
                javaStack,
                message,
                threadName,
                isCore,
                ensureType,
                logType
            )
            // Custom entries, then filter entries, are added before the event is handed on; empty
            // maps add nothing.
            for ((key, value) in customData) {
                ensure.addCustom(key, value)
            }
            for ((key, value) in filterData) {
                ensure.addFilter(key, value)
            }
            c_2.b(ensure)
    }

    override fun reportThrowable(throwable: Throwable, message: String, data: Map<String, String> ) {
            f_2.j(throwable, message,  data)
    }
}
