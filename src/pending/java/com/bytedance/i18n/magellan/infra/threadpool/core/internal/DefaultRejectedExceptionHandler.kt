/*
 * A rejection handler that sends rejected tasks to a fallback executor instead of dropping them or
 * throwing, and queues follow-up handling on a background executor.
 */
package com.bytedance.i18n.magellan.infra.threadpool.core.internal

import pool.RejectReportListener
import pool.ThreadPoolProvider
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor

/**
 * 默认线程队列异常处理器
 */
internal class DefaultRejectedExceptionHandler(private val poolName: String) : RejectedExecutionHandler {

    /**
     * The runnable and the executor are handled independently; a null runnable is simply not
     * rerouted.
     */
    override fun rejectedExecution(runnable: Runnable?, executor: ThreadPoolExecutor?) {
        if (runnable != null) {
            ThreadPoolProvider.getFallbackExecutor().execute(runnable)
        }
        if (executor != null) {
            // The follow-up is submitted asynchronously, so the thread that hit the rejection does
            // not run it itself.
            ThreadPoolProvider.getBackgroundExecutor().submit { handleRejectedTask(this, executor) }
        }
    }

    companion object {
        // 上报监听
        var reportListener: RejectReportListener?
            set(value) {
                storeReportListener(value)
            }
            get() = loadReportListener()

        private fun handleRejectedTask(handler: DefaultRejectedExceptionHandler, threadPoolExecutor: ThreadPoolExecutor) {
        }

        private fun storeReportListener(listener: RejectReportListener?) {
        }

        private fun loadReportListener(): RejectReportListener? {
            return null
        }
    }
}
