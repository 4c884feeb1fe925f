/*
 * Models one privacy trigger as an Event. Its context starts as a copy of the global resolved
 * values and then gets trigger and stack fields. The stack fields are LazyValue entries whose
 * lambdas read the shared "_stack_info" entry back through query. So the Triple from
 * StackInfoSupplier is the one source for "stack", "is_cross_stack" and "stack_extra_info".
 * Callers add call-site fields later with addCallSiteInfo and read values with query.
 */
package com.bytedance.ixnevik.core.event

import android.os.SystemClock
import androidx.annotation.Keep
import java.util.UUID
import app.logging.ThrowableFormatter
import bridge.value.ParamQuery as ContextInfo
import bridge.value.TriggerInfo as Event
import bridge.value.FieldValue
import bridge.value.FieldValueType
import pipeline.DirectValue
import pipeline.GlobalContext
import pipeline.LazyValue
import pipeline.TriggerContext

@Keep
class PrivacyEvent(private val triggerId: String,
                            private val triggerBiz: String
) : Event {
    val id: String = UUID.randomUUID().toString()

    /**
     * toMutableMap copies the global values, so fields added to this event do not reach
     * GlobalContext.
     */
    private val contextInfo = TriggerContext(triggerBiz, GlobalContext.resolvedValues().toMutableMap())

    /**
     * Monotonic nanoseconds since boot, so wall-clock changes do not affect it.
     */
    internal val eventCreateTime: Long = SystemClock.elapsedRealtimeNanos()

    init {
        contextInfo.addUnvalidated("trigger_biz", DirectValue(FieldValueType.String, triggerBiz))
        contextInfo.addUnvalidated("_stack_info", LazyValue(FieldValueType.Any, StackInfoSupplier))
        contextInfo.addUnvalidated("stack", LazyValue(FieldValueType.String, {
            // If "_stack_info" is absent or not a Triple, this formats a Throwable created inside
            // the lambda instead, which traces the thread that evaluates the value.
            val stackInfo = contextInfo.query("_stack_info")?.getValue()
            if (stackInfo is Triple<*, *, *>) stackInfo.first as String else ThrowableFormatter.formatThrowable(Throwable())
        }))
        contextInfo.addUnvalidated("is_cross_stack_enabled", LazyValue(FieldValueType.Bool, CrossStackEnabledSupplier))
        contextInfo.addUnvalidated("is_cross_stack", LazyValue(FieldValueType.Bool, {
            val stackInfo = contextInfo.query("_stack_info")?.getValue()
            // Defaults to false when no Triple is available.
            if (stackInfo is Triple<*, *, *>) stackInfo.second as Boolean else false
        }))
        contextInfo.addUnvalidated("stack_extra_info", LazyValue(FieldValueType.String, {
            // Gives an empty string when the Triple or its third element is missing or is not a
            // String.
            val stackInfo = contextInfo.query("_stack_info")?.getValue()
            (((stackInfo as? Triple<*, *, *>)?.third as? String) ?: "")
        }))

        // init method_id
        contextInfo.addUnvalidated("method_id", LazyValue(FieldValueType.String, MethodIdSetSupplier))
        contextInfo.addUnvalidated("method_id_extra_info", LazyValue(FieldValueType.String, MethodIdInfoSupplier))
    }

    fun addCallSiteInfo(key: String, value: FieldValue) {
        contextInfo.addValidated(key, value)
    }

    override fun contextInfo(): ContextInfo {
        return contextInfo
    }

    @Keep
    fun query(key: String?): FieldValue? {
        // A null key gives null. "trigger_id" comes from the constructor argument because it is
        // never put into contextInfo. Every other key goes to the context.
        if (key == null) {
            return null
        } else if (key == "trigger_id") {
            return DirectValue(FieldValueType.String, triggerId)
        } else {
            return contextInfo().query(key)
        }
    }

    override fun toString(): String {
        return "($triggerId,$triggerBiz)$contextInfo"
    }

    override fun triggerBiz(): String {
        return triggerBiz
    }

    override fun triggerId(): String {
        return triggerId
    }

}
