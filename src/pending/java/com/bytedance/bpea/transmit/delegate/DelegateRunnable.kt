/*
 * Wraps a Runnable so it runs under the BPEATraceContext captured at wrap time. run replays that
 * context, runs the original and restores afterwards, even if the original throws, but only when
 * the replay reported a change. delegateIfNeed skips wrapping when there is no current context or
 * the runnable is already a DelegateRunnable. unwrap and getRunnable both expose the original.
 */
package com.bytedance.bpea.transmit.delegate

import com.bytedance.bpea.transmit.BPEATraceContext
import trace.TraceContextUtils

open class DelegateRunnable(private val originRunnable: Runnable, private val context: BPEATraceContext?) :
    Runnable, PlatformType<Runnable> {

    override fun unwrap(): Runnable {
        return originRunnable
    }

    fun getRunnable(): Runnable {
        return originRunnable
    }

    /**
     * Equality and hashing use only the original runnable, so two wrappers of one runnable compare
     * equal whatever context each holds.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? DelegateRunnable)?.originRunnable == originRunnable
    }

    override fun hashCode(): Int {
        return originRunnable.hashCode()
    }

    override fun run() {
        val needRestore = TraceContextUtils.replay(context)
        try {
            originRunnable.run()
        } finally {
            if (needRestore) TraceContextUtils.restore()
        }
    }

    companion object {
        fun delegateIfNeed(runnable: Runnable): Runnable {
            val context = TraceContextUtils.currentContext()
                ?: return runnable
            if (runnable is DelegateRunnable) {
                // 已经委托过的 runnable 不再重复包装
                return runnable
            }
            return DelegateRunnable(runnable, context)
        }
    }
}
