/*
 * Reads one card element from JSON, keeping it only when its "elementType" is in
 * SendMsgException.supportedElementTypes() and returning null otherwise.
 */
package com.selralin.seller.business.chatting.conversation_detail.card

import cardkit.SendMsgException
import org.json.JSONObject

data class SchemaItem(val elementType: String, val props: JSONObject?) {
    companion object {
        public final fun createSchemaItem(jsonObject: JSONObject): SchemaItem? {
            val key: String = jsonObject.optString("elementType")
            return if (key in SendMsgException.supportedElementTypes()) {
                // Props stay null when the key is absent or is not an object.
                val props: JSONObject? = jsonObject.optJSONObject("props")
                SchemaItem(key, props)
            } else {
                null
            }
        }
    }
}
