/*
 * Wraps one API call in a session that decides sampling at start and reports an ApiCallingEvent
 * locally. start raises a shared reentry guard, then draws the api sample and the stack sample.
 * report builds the event, including a stack only when the stack sample hit, and clears the guard
 * in a finally block. run chains start, the caller's block and report, so the report step runs
 * even when the block throws.
 */
package com.bytedance.pumbaa.inventory

import app.logging.ThrowableFormatter
import stacktrace.CallSiteFormatter
import com.bytedance.bpea.transmit.StackManager

/**
 * 单入口 API 调用会话，负责采样与上报
 */
object ApiCallingSessionFactory {
    @JvmStatic
    fun newSession(apiId: Int, extraId: Int, callingExtra: MutableMap<String, Any?>): ApiCallingSession {
        return ApiCallingSession(apiId, extraId, callingExtra)
    }

    class ApiCallingSession(
        private val apiId: Int,
        private val extraId: Int,
        private val callingExtra: MutableMap<String, Any?>
    ) {
        private var sampled = false
        private var stackSampled = false
        private var action = "normal"

        /**
         * 上报本次调用数据
         */
        fun report() {
            try {
                // Unsampled calls return here, but the finally block still clears the reentry
                // guard.
                if (!sampled) {
                    return
                }
                val event = if (stackSampled) {
                    val stack = CallSiteFormatter.format(Throwable())
                    val pcs = StackManager.getStacks(true)
                    // The transmitted stacks are preferred. A null result falls back to the local
                    // call site, and an empty list to a freshly formatted call site.
                    val callStackForApp = if (pcs != null) {
                        if (pcs.isNotEmpty()) {
                            ThrowableFormatter.formatThrowables(pcs)
                        } else {
                            CallSiteFormatter.format(Throwable())
                        }
                    } else {
                        stack
                    }
                    ApiCallingEvent(apiId, extraId, action, System.currentTimeMillis(), callingExtra, callStackForApp)
                } else {
                    // Events that missed the stack sample carry an empty stack string rather than
                    // null.
                    ApiCallingEvent(apiId, extraId, action, System.currentTimeMillis(), callingExtra, "")
                }
                ReportManager.reportLocal(event)
            } finally {
                ApiCallingActionInvoker.reentryGuard.set(false)
            }
        }

        /**
         * 设置当前动作标识
         * @param action 具体动作
         */
        fun setAction(action: String): ApiCallingSession {
            this.action = action
            return this
        }

        fun start(): ApiCallingSession {
            // Raised before sampling begins; only report lowers it again.
            ApiCallingActionInvoker.reentryGuard.set(true)
            sampled = ApiCallingServiceImpl.isEnabled() && ApiCallingSampler.shouldSample("api", apiId.toString())
            // Records the configured rate, not whether this call was picked. For example, the
            // default 0.001 is stored when apiId has no entry of its own.
            callingExtra["api_sample"] = ApiCallingSampler.getSampleRate("api", apiId.toString())
            // Drawn independently even when sampled is false; report only uses it when sampled is
            // true.
            stackSampled = ApiCallingSampler.shouldSample("stack", apiId.toString())
            return this
        }

        /**
         * 执行任务并自动上报
         * @param block 任务函数，传入本会话并返回执行结果
         */
        fun <T> run(block: (ApiCallingSession) -> T): T {
            // start sits inside the try, so report still clears the guard if start throws.
            try {
                start()
                return block(this)
            } finally {
                report()
            }
        }
    }
}
