/*
 * Keeps an in-memory cache of parsed cards, keyed first by a cache key and then by message id.
 * createCardInfo parses raw JSON content into a CardInfo with a LOADING render payload and stores
 * it, creating the inner map for the key when needed. getCardInfo reads from the cache.
 * putCardInfo writes only into an inner map that already exists, so for a new key it has no effect
 * until createCardInfo has succeeded for that key.
 */
package com.bytedance.tts.card.paas.imcard.manager

import logging.Logger2 as Logger
import com.bytedance.tts.card.paas.imcard.model.CardInfo
import carddepend.CardDepend
import org.json.JSONObject
import cardmodel.CardResultStatus
import java.util.concurrent.ConcurrentHashMap

class CardInfoManager(private val cardDepend: CardDepend) : cardapi.CardInfoManager {

    companion object {
        private const val TAG = "CardInfoManager"
    }

    /**
     * Both levels are concurrent maps, and the field can be read from outside but reassigned only
     * inside this class.
     */
    var cardCache = ConcurrentHashMap<String, ConcurrentHashMap<Long, CardInfo>>()
        private set

    /**
     * Returns null when the cache key has no inner map or no card is stored under that id.
     */
    override fun getCardInfo(cacheKey: String, gid: Long): CardInfo? {
        return cardCache[cacheKey]?.get(gid)
    }

    override fun createCardInfo(
        cacheKey: String,
        conversationId: String,
        messageId: Long,
        content: String,
        templateUrl: String?,
        extContext: Map<String, String>?
    ): CardInfo? {
        val cardInfo = runCatching {
            val jsonObject = JSONObject(content)
            val meta = jsonObject.optString("meta")
            val schema = jsonObject.optString("schema")
            val data = jsonObject.optString("data")
            val cellConfig = jsonObject.optString("cell_config")
            // optString yields an empty string for absent keys, so a missing meta, schema or data
            // makes this return null and nothing is cached; an empty cell_config is allowed.
            if (meta.isEmpty() || schema.isEmpty() || data.isEmpty()) {
                return@runCatching null
            }
            // If meta is not JSON object text, this throws; the failure is logged and the method
            // returns null.
            val metaObject = JSONObject(meta)
            val templateKey = metaObject.optString("template_key")
            val bizType = metaObject.optString("biz_type_desc")
            val subType = metaObject.optString("card_sub_type")
            // modelID is the message id as a decimal string, for example 42 becomes "42"; a null
            // templateUrl falls back to the default from cardDepend.
            CardInfo(
                meta = meta,
                schema = schema,
                data = data,
                cellConfig = cellConfig,
                templateKey = templateKey,
                bizType = bizType,
                subType = subType,
                conversationId = conversationId,
                messageId = messageId,
                extContextData = extContext,
                modelID = messageId.toString(),
                templateUrl = templateUrl ?: cardDepend.getDefaultTemplateUrl()
            ).let { tempCardInfo ->
                tempCardInfo.copy(renderData = tempCardInfo.buildRenderData(null, null, CardResultStatus.LOADING))
            }
        }.onFailure { throwable ->
            Logger.e(TAG, "createCardInfo error ${throwable.message}", throwable)
        }.getOrNull()

        // The inner map is created only on first use of a cacheKey, atomically, so concurrent
        // first calls share the same inner map.
        cardInfo?.let {
            cardCache.computeIfAbsent(cacheKey) { ConcurrentHashMap() }.put(messageId, it)
        }
        return cardInfo
    }

    override fun putCardInfo(cacheKey: String, messageId: Long, cardInfo: CardInfo) {
        // Does nothing when this cache key has no inner map yet.
        cardCache[cacheKey]?.put(messageId, cardInfo)
    }

}
