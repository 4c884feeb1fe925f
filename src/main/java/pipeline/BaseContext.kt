/*
 * Keeps named field values for one scope in a mutable map. put stores entries, optionally checked
 * against FieldRegistry first; query reads them back; resolvedValues builds a snapshot map.
 * Subclasses set the scope and may wrap these calls in locks.
 */
package pipeline

import app.define.FieldRegistry
import app.define.FieldSource
import app.error.FieldException
import pj0.ExceptionMonitorDelegate as EventReporter
import app.config.ReportConfig
import bridge.value.FieldValue
import bridge.value.ParamQuery as ValueContext

abstract class BaseContext(private var values: MutableMap<String, FieldValue>) : ValueContext {

    /**
     * Any exception, including a failed validation, is caught and reported with the key, so the
     * entry is not stored and the caller never sees the throw.
     */
    open fun put(triggerBiz: String, key: String, value: FieldValue, validate: Boolean) {
        runCatching {
            if (!validate) {
                values[key] = value
            } else if (validate(triggerBiz, key, value)) {
                values[key] = value
            }
        }.onFailure { e ->
            EventReporter.reportException(e, "ContextInfo.add: error", mapOf("ixnevik_key" to key))
        }
    }

    /**
     * Never returns false: a missing definition, a source other than scope(), or a type mismatch
     * each throws FieldException.
     */
    private fun validate(triggerBiz: String, key: String, value: FieldValue): Boolean {
        val define = FieldRegistry.find(triggerBiz, key)
            ?: throw FieldException("field define not exists in $triggerBiz: $key")
        if (define.source != scope()) {
            throw FieldException("field scope unmatched in $triggerBiz: $key, define: $define")
        }
        if (define.type != value.getType()) {
            throw FieldException("field type unmatched in $triggerBiz: $key, define: $define")
        }
        return true
    }

    abstract fun scope(): FieldSource

    protected open fun resolvedValues(): Map<String, FieldValue> = buildMap {
        this@BaseContext.values.forEach { (key, value) ->
            val new = when {
                // DirectValue entries are rebuilt as new instances with the same type and value.
                value is DirectValue -> DirectValue(value.getType(), value.getValue()).also { it.setValue(value.getValue()) }
                // LazyValue copies start without a cached value; keys in ReportConfig.lazyKeys are
                // evaluated at once through getValue, while the others stay deferred.
                value is LazyValue -> (value.copy().also { if (key in ReportConfig.lazyKeys) it.getValue() })
                else -> value
            }
            // This two-argument put is the builder map's own put, not this class's put, so nothing
            // is validated here.
            put(key, new)
        }
    }

    override fun query(key: String): FieldValue? {
        return values[key]
    }

    override fun toString(): String = values.toString()
}
