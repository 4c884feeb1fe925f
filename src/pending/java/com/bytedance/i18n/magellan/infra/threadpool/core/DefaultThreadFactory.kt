/*
 * A ThreadFactory that names threads prefix-N and sets each thread's OS priority from the inside
 * when the thread starts running. The trace context is opened and closed around the runnable.
 */
package com.bytedance.i18n.magellan.infra.threadpool.core

import android.os.Process
import com.bytedance.bpea.transmit.delegate.BPEAThread
import com.bytedance.common.utility.Logger
import pool.ThreadPriority
import trace.TraceContextUtils
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * 创建可控优先级线程的ThreadFactory
 */
class DefaultThreadFactory(
    private val namePrefix: String,
    private val threadPriority: ThreadPriority
) : ThreadFactory {

    /**
     * incrementAndGet makes the numbering start at 1 and stay unique across concurrent callers;
     * for example, the first thread from prefix "io" is "io-1".
     */
    private var threadCount: AtomicInteger = AtomicInteger(0)

    override fun newThread(r: Runnable): Thread {
        val name = namePrefix + "-" + threadCount.incrementAndGet()
        Logger.d("DefaultThreadFactory", "Create New Thread: $name")
        return PriorityThread(r, name, this)
    }

    private class PriorityThread constructor(runnable: Runnable?, name: String?, private val factory: DefaultThreadFactory) : BPEAThread(runnable, name) {
        /**
         * Process.setThreadPriority acts on the calling thread, so it has to run here rather than
         * in newThread. LOW maps to background priority, HIGH maps to display priority, and any
         * other value leaves the default.
         */
        override fun run() {
            val physicsReTidA = TraceContextUtils.beginTrace(bpeaTraceContext)
            try {
                val priority = factory.threadPriority
                if (priority === ThreadPriority.LOW) {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                } else if (priority === ThreadPriority.HIGH) {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY)
                }
                super.run()
            } finally {
                // The trace is ended only if beginTrace reported that it started one. Because this
                // sits in finally, that also happens when the runnable throws.
                if (physicsReTidA) {
                    TraceContextUtils.endTrace()
                }
            }
        }
    }

    companion object
}
