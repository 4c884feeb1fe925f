/*
 * Wraps a Callable so it runs under the BPEATraceContext captured when it was wrapped. call
 * replays that context, runs the inner callable, and restores afterwards, even on exceptions, but
 * only if the replay reported a change. delegateIfNeed returns the callable unchanged when there
 * is no current context or it is already a DelegateCallable.
 */
package com.bytedance.bpea.transmit.delegate

import com.bytedance.bpea.transmit.BPEATraceContext
import java.util.concurrent.Callable
import trace.TraceContextUtils

class DelegateCallable<V>(private val callable: Callable<V>, private val context: BPEATraceContext?) :
    Callable<V> {

    override fun call(): V? {
        val needRestore = TraceContextUtils.replay(context)
        return try {
            callable.call()
        } finally {
            if (needRestore) TraceContextUtils.restore()
        }
    }

    companion object {
        fun <V> delegateIfNeed(callable: Callable<V>): Callable<V> {
            val context = TraceContextUtils.currentContext()
                ?: return callable
            if (callable is DelegateCallable<*>) {
                // 已经委托过的 callable 不再重复包装
                return callable
            }
            return DelegateCallable(callable, context)
        }
    }
}
