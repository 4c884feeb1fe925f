/*
 * Holds one event's fields and derives its name from the category. equals and hashCode both use
 * all nine fields, so any two models that are equal also hash alike.
 */
package btm.model

import android.content.Context
import org.json.JSONObject

/**
 * One event with its category, tag, label, values and extra JSON.
 */
class BtmModel(
    val context: Context?,
    val category: String?,
    val tag: String?,
    val label: String?,
    val value: Long,
    val ext_value: Long,
    val instant_only: Boolean,
    val ext_json: JSONObject?,
    val from_lancet: Boolean,
) {

    /** The event's params, sent with it. */
    fun getParams(): JSONObject? = ext_json

    /** Event name: the tag for "event_v3" events, otherwise the label. */
    fun getEventName(): String? {
        // Example: category "event_v3" with tag "click" gives "click"; any other category, null
        // included, gives label, which may itself be null.
        return if (category == "event_v3") tag else label
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BtmModel) return false
        // Context is compared with its own equals, so the same event logged from two different
        // contexts is not equal.
        if (context != other.context) return false
        if (category != other.category) return false
        if (tag != other.tag) return false
        if (label != other.label) return false
        if (value != other.value) return false
        if (ext_value != other.ext_value) return false
        if (instant_only != other.instant_only) return false
        if (ext_json != other.ext_json) return false
        if (from_lancet != other.from_lancet) return false
        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0, and each step multiplies the running result by 31 before adding
        // the next field's hash.
        var result = context?.hashCode() ?: 0
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        // Long.hashCode XORs the high and low 32-bit halves, so 1 and 1L shl 32 both give 1.
        result = 31 * result + value.hashCode()
        result = 31 * result + ext_value.hashCode()
        // Booleans add 1 for true and 0 for false, matching how equals compares them by value.
        result = 31 * result + (if (instant_only) 1 else 0)
        result = 31 * result + (ext_json?.hashCode() ?: 0)
        result = 31 * result + (if (from_lancet) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "EventModelV1(context=$context, category=$category, tag=$tag, label=$label, value=$value, ext_value=$ext_value, instant_only=$instant_only, ext_json=$ext_json, from_lancet=$from_lancet)"
    }
}
