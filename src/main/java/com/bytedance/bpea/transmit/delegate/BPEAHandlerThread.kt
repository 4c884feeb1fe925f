/*
 * Records, at construction, the constructing thread's SlotContext in a protected field when
 * FeatureConfig.isLoggingActive() is true, and null otherwise.
 */
package com.bytedance.bpea.transmit.delegate

import android.os.HandlerThread
import app.context.ContextManager
import app.context.FeatureConfig
import app.context.SlotContext

open class BPEAHandlerThread : HandlerThread {
    protected val bpeaTraceContext: SlotContext? = if (FeatureConfig.isLoggingActive()) {
        ContextManager.current()
    } else {
        null
    }

    constructor(name: String?) : super(name)

    constructor(name: String?, priority: Int) : super(name, priority)
}
