/*
 * Pairs an event name with its params JSON. equals and hashCode both cover the two fields, so
 * equal pairs hash alike, and toString prints both.
 */
package btm.model

import org.json.JSONObject

class EventModelV3(
    val event: String?,
    val params: JSONObject?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventModelV3) return false
        if (event != other.event) return false
        if (params != other.params) return false
        return true
    }

    override fun hashCode(): Int {
        var result = event?.hashCode() ?: 0
        // A null params adds 0, so a model with both fields null hashes to 0.
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EventModelV3(event=$event, params=$params)"
    }
}
