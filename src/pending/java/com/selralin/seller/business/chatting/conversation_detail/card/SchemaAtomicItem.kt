/*
 * Builds a typed schema entry from JSON by pairing a type string with the SchemaItem parsed from
 * the first element of its content array.
 */
package com.selralin.seller.business.chatting.conversation_detail.card

import cardengine.ResourceTask
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class SchemaAtomicItem(
    val type: String,
    val content: SchemaItem,
) {
    companion object {
        @Throws(JSONException::class)
        fun createSchemaAtomicItem(jsonObject: JSONObject): SchemaAtomicItem? {
            // A missing type falls back to the element task value.
            val type = jsonObject.optString("type", ResourceTask.ELEMENT.value)
            val arrayContent: JSONArray? = jsonObject.optJSONArray("content")
            if (arrayContent != null && arrayContent.length() > 0) {
                // A first entry that isn't an object throws ClassCastException to the caller;
                // absent or empty content, or an unparseable first entry, yields null.
                val firstItem = arrayContent.get(0) as JSONObject
                val schemaItem = SchemaItem.createSchemaItem(firstItem)
                return schemaItem?.let {
                    SchemaAtomicItem(type, it)
                }
            }
            return null
        }
    }
}
