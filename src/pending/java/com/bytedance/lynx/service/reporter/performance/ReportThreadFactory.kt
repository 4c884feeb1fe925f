/*
 * Builds the minimum-priority threads for the memory report timer's shared executor, all with the
 * same name, each logging uncaught exceptions through LLog.
 */
package com.bytedance.lynx.service.reporter.performance

import com.bytedance.bpea.transmit.delegate.BPEAThread
import com.zenlafen.tasm.base.LLog
import java.util.concurrent.ThreadFactory

/**
 * 计划定时上报线程的创建类，对线程的优先级以及异常抛出进行设置。
 */
internal class ReportThreadFactory : ThreadFactory {

    override fun newThread(r: Runnable): Thread {
        return BPEAThread(r, "LynxMemoryReportTimer-Thread").apply {
            priority = Thread.MIN_PRIORITY
            uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t: Thread, e: Throwable ->
                reportUncaughtException(t, e)
            }
        }
    }

    /**
     * Only the exception message is logged; the thread and stack trace are dropped.
     */
    private fun reportUncaughtException(t: Thread, e: Throwable) {
        // 记录线程中未捕获的异常
        LLog.g(
            "LynxMemoryReportTimer", "Exception in LynxMemoryReportTimer thread: ${e.message}"
        )
    }
}
