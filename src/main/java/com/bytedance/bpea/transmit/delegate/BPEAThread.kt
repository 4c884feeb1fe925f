/*
 * A Thread that carries the SlotContext current on the constructing thread into its own run. The
 * init block captures the context while tracing is active. run binds that context, clears the
 * field and runs the body, and then releases the context only when the bind returned true.
 */
package com.bytedance.bpea.transmit.delegate

import androidx.annotation.Keep
import app.context.ContextManager
import app.context.FeatureConfig
import app.context.SlotContext

@Keep
open class BPEAThread : Thread {
    /**
     * This field is public and mutable, so run binds whatever it holds when run starts, and it
     * stays null while tracing is off.
     */
    var bpeaTraceContext: SlotContext? = null

    init {
        bpeaTraceContext = if (FeatureConfig.isTracingActive()) {
            ContextManager.current()
        } else {
            null
        }
    }

    constructor() : super()

    constructor(target: Runnable?) : super(target)

    constructor(group: ThreadGroup?, target: Runnable?) : super(group, target)

    constructor(name: String) : super(name)

    constructor(group: ThreadGroup?, name: String) : super(group, name)

    constructor(target: Runnable?, name: String) : super(target, name)

    constructor(group: ThreadGroup?, target: Runnable?, name: String) : super(group, target, name)

    constructor(
        group: ThreadGroup?,
        target: Runnable?,
        name: String,
        stackSize: Long
    ) : super(group, target, name, stackSize)

    override fun run() {
        val bound = ContextManager.bind(bpeaTraceContext)
        // The field is cleared right after binding, so the thread object stops holding the context
        // while the body runs.
        bpeaTraceContext = null
        try {
            super.run()
        } finally {
            if (bound) {
                ContextManager.release()
            }
        }
    }
}
