/*
 * A Runnable wrapper that binds a captured SlotContext around the original's run and releases it
 * afterwards when the bind returned true. wrap takes the caller's current context and returns the
 * runnable itself when there is no context or it is already a ContextRunnable.
 */
package com.bytedance.bpea.transmit.delegate

import app.context.ContextManager
import app.context.SlotContext

open class ContextRunnable(
        private val originRunnable: Runnable,
        private val context: SlotContext?,
) : Runnable, Unwrappable<Runnable> {

    override fun unwrap(): Runnable {
        return originRunnable
    }

    fun getOriginRunnable(): Runnable {
        return originRunnable
    }

    companion object {
        fun wrap(runnable: Runnable): Runnable {
            val bpeaContext = ContextManager.current()
            return if (bpeaContext == null || runnable is ContextRunnable) {
                runnable
            } else {
                ContextRunnable(runnable, bpeaContext)
            }
        }
    }

    /**
     * Equality and hashCode follow the original runnable, so two wrappers of one runnable are
     * equal, but a wrapper never equals the bare runnable.
     */
    override fun equals(other: Any?): Boolean {
        return other is ContextRunnable && originRunnable == other.originRunnable
    }

    override fun hashCode(): Int {
        return originRunnable.hashCode()
    }

    override fun run() {
        val bound = ContextManager.bind(context)
        try {
            originRunnable.run()
        } finally {
            if (bound) {
                ContextManager.release()
            }
        }
    }
}
