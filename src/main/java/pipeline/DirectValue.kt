/*
 * A FieldValue fixed at construction, whose compute returns the given value unchanged.
 */
package pipeline

import bridge.value.FieldValue
import bridge.value.FieldValueType

class DirectValue(type: FieldValueType, private val value: Any?) : FieldValue(type) {

    companion object Defaults {
        /**
         * Shared String-typed value holding the "pns-null" marker, which LazyInitValue retries on.
         */
        val nullValue = DirectValue(FieldValueType.String, "pns-null")
    }

    override fun compute(): Any? = value

    override fun toString(): String {
        return "DirectValue{$value}"
    }
}
