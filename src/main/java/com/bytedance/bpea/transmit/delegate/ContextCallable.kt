/*
 * Wraps a Callable so that it runs with the SlotContext that was current where wrap was called,
 * releasing the context after call only if the bind returned true.
 */
package com.bytedance.bpea.transmit.delegate

import app.context.ContextManager
import app.context.SlotContext
import java.util.concurrent.Callable

class ContextCallable<V>(
        private val callable: Callable<V>,
        private val context: SlotContext?,
) : Callable<V> {

    companion object {
        fun <V> wrap(callable: Callable<V>): Callable<V> {
            val bpeaContext = ContextManager.current()
            // With no current context, or for a callable that is already wrapped, the callable
            // itself is returned, so no layers pile up.
            return if (bpeaContext == null || callable is ContextCallable<*>) {
                callable
            } else {
                ContextCallable(callable, bpeaContext)
            }
        }
    }

    override fun call(): V {
        val bound = ContextManager.bind(context)
        return try {
            callable.call()
        } finally {
            if (bound) {
                ContextManager.release()
            }
        }
    }
}
