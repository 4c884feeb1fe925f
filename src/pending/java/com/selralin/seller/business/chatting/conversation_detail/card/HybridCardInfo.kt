/*
 * Parses a card message's JSON into a holder that keeps meta, schema and data as unparsed strings,
 * along with template key, business type and subtype read from meta. Unlike CardInfo, the schema
 * is not parsed here. isLocalData, cardData and status, which starts at the LOADING value, are
 * left at their defaults.
 */
package com.selralin.seller.business.chatting.conversation_detail.card

import cardengine.CardStatus
import logging.Logger2 as Logger
import monitor.ExceptionMonitor
import org.json.JSONObject

data class HybridCardInfo(
    val meta: String,
    val schema: String,
    val data: String,
    val isLocalData: Boolean? = null,
    val cardData: String? = null,
    val status: Int = CardStatus.LOADING.value,
    val templateKey: String? = null,
    val bizType: String = "",
    val subType: String = "",
) {
    companion object {
        /**
         * Returns null when content or meta isn't valid JSON, or when meta, schema or data is
         * absent or empty. Failures are logged and reported. Absent meta keys give empty strings,
         * so templateKey is non-null when built here.
         */
        fun createHybridCardInfo(content: String): HybridCardInfo? {
            return kotlin.runCatching {
                val json = JSONObject(content)
                val meta = json.optString("meta")
                val schema = json.optString("schema")
                val data = json.optString("data")
                if (meta.isNotEmpty() && schema.isNotEmpty() && data.isNotEmpty()) {
                    val jsonObject = JSONObject(meta)
                    HybridCardInfo(
                        meta = meta,
                        schema = schema,
                        data = data,
                        templateKey = jsonObject.optString("template_key"),
                        bizType = jsonObject.optString("biz_type_desc"),
                        subType = jsonObject.optString("card_sub_type"),
                    )
                } else null
            }.onFailure {
                Logger.error("CardEngine", "createHybridCardInfo ${it.message}", it)
                ExceptionMonitor.report(it)
            }.getOrNull()
        }
    }
}
