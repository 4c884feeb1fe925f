/*
 * Reads one expression entry from JSON and extracts the data parameter name from its template
 * text, which CardInfo's merges use as the lookup key.
 */
package com.selralin.seller.business.chatting.conversation_detail.card

import cardengine.ExpressionType
import logging.Logger2 as Logger
import org.json.JSONObject

data class ExpressionItem(
    val expressionType: String,
    val expression: String,
) {
    companion object {
        /**
         * Only entries whose expressionType equals the NORMAL value produce an item; a missing
         * expression becomes an empty string, for which getParamName returns null.
         */
        fun createExpressionItem(json: JSONObject): ExpressionItem? {
            val type = json.optString("expressionType")
            if (type == ExpressionType.NORMAL.value) {
                val expression = json.optString("expression")
                return ExpressionItem(type, expression)
            }
            return null
        }
    }

    fun getParamName(): String? = kotlin.runCatching {
        // For "Total ${{data.order.id}}" the lazy match is "${{data.order.id}}"; dropping the
        // 8-character prefix and 2-character suffix leaves "order.id". Only the first match is
        // used.
        val find = Regex("\\$\\{\\{data\\.(.+?)\\}\\}").find(expression)
        val itemValue = find?.value
        if (itemValue.isNullOrEmpty()) null
        else itemValue.substring(8, itemValue.length - 2)
    }.onFailure {
        Logger.warn("CardEngine", "getExpressionParamName ${it.message}", it)
    }.getOrNull()

}
