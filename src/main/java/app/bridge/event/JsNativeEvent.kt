/*
 * Immutable value pairing an event name with its optional parameters. The bus builds one for each
 * delivery to a JsEventListener, and equality and hashing cover both fields.
 */
package app.bridge.event

import dalnelio.IxdeNex

class JsNativeEvent(val eventName: String, val params: IxdeNex?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsNativeEvent) return false

        if (eventName != other.eventName) return false
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        var result = eventName.hashCode()
        // Null params contribute 0, as equals treats two null params as equal.
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Js2NativeEvent(eventName=$eventName, params=$params)"
    }


}
