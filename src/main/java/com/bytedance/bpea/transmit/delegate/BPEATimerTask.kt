/*
 * Captures the creating thread's SlotContext while the ANR flag is on and exposes it to
 * subclasses; nothing here binds it.
 */
package com.bytedance.bpea.transmit.delegate

import app.context.ContextManager
import app.context.FeatureConfig
import app.context.SlotContext
import java.util.TimerTask

abstract class BPEATimerTask : TimerTask() {
    protected val bpeaTraceContext: SlotContext? = if (FeatureConfig.isAnrActive()) {
        ContextManager.current()
    } else {
        null
    }
}
