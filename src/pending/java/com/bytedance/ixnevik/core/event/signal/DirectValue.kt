/*
 * Wraps a fixed value with its ValueType and returns it unchanged from value(); PNS_NULL is one
 * shared String-typed instance.
 */
package com.bytedance.ixnevik.core.event.signal

import typedvalue.TypedValue2
import typedvalue.ValueType

class DirectValue(type: ValueType, private val value: Any?) : TypedValue2(type) {
    override fun value(): Any? = value

    override fun toString(): String {
        return "DirectValue{$value}"
    }

    companion object {
        val PNS_NULL = DirectValue(ValueType.String, "pns-null")
    }
}
