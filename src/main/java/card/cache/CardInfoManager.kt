/*
 * Caches parsed card entries per cache key and message id in nested concurrent maps. createCard
 * parses a JSON message body into a CardInfo whose render data starts as LOADING, then stores it
 * and creates the inner map for a new cache key. putCard only updates an existing inner map, so it
 * has no effect for a cache key that createCard has not populated. getCard reads back by the same
 * two keys and returns null on any miss.
 */
package card.cache

import app.bridge2.BridgeMethod
import app.compat.CompatHelper
import card.store.CardCache
import card4.CardInfo
import card4.RenderStatus
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Card info manager for caching card information
 */
internal class CardInfoManager(
    private val cardDependency: BridgeMethod
) : CardCache {

    // Map<cacheKey, Map<messageId, CardInfo>>
    private val cardCache: ConcurrentHashMap<String, ConcurrentHashMap<Long, CardInfo>> = ConcurrentHashMap()

    val cache: ConcurrentHashMap<String, ConcurrentHashMap<Long, CardInfo>>
        get() = cardCache

    override fun getCard(cacheKey: String, messageId: Long): CardInfo? {
        return cache[cacheKey]?.get(messageId)
    }

    override fun putCard(
        cacheKey: String,
        messageId: Long,
        cardInfo: CardInfo
    ) {
        // Because of ?., the write is dropped when no inner map exists for cacheKey, and nothing
        // is created here.
        cache[cacheKey]?.set(messageId, cardInfo)
    }

    override fun createCard(
        cacheKey: String,
        conversationId: String,
        messageId: Long,
        content: String,
        templateUrl: String?,
        extContextData: Map<String, String>?
    ): CardInfo? {
        // Any parse failure, such as content that is not a JSON object, is logged and yields null,
        // so nothing is cached.
        return runCatching {
            val contentObj = JSONObject(content)
            val metaStr = contentObj.optString("meta")
            val schemaStr = contentObj.optString("schema")
            val dataStr = contentObj.optString("data")
            val cellConfigStr = contentObj.optString("cell_config")

            // optString yields an empty string for a missing key, so meta, schema and data are
            // required while an empty cell_config is accepted.
            if (metaStr.isEmpty() || schemaStr.isEmpty() || dataStr.isEmpty()) {
                return@runCatching null
            }

            val metaObj = JSONObject(metaStr)
            val templateKey = metaObj.optString("template_key")
            val bizTypeDesc = metaObj.optString("biz_type_desc")
            val cardSubType = metaObj.optString("card_sub_type")

            val uniqueKey = messageId.toString()
            // A null templateUrl falls back to the description of the injected bridge method.
            val renderTemplateUrl = templateUrl ?: cardDependency.description

            val cardInfo = CardInfo(
                meta = metaStr,
                schema = schemaStr,
                data = dataStr,
                cellConfig = cellConfigStr,
                templateKey = templateKey,
                bizType = bizTypeDesc,
                subType = cardSubType,
                conversationId = conversationId,
                messageId = messageId,
                extContextData = extContextData,
                modelID = uniqueKey,
                templateUrl = renderTemplateUrl
            )

            // Initialize render data
            val renderData = cardInfo.buildRenderData(
                isLocalData = null,
                cardServerData = null,
                status = RenderStatus.LOADING
            )

            // copy returns a new CardInfo carrying the render data.
            cardInfo.copy(renderData = renderData)
        }.getOrElse { error ->
            CompatHelper.logDebugThrowable("CardInfoManager", "createCardInfo error ${error.message}", error)
            null
        }?.also { cardInfo ->
            // Save to cache
            cache.getOrPut(cacheKey) { ConcurrentHashMap() }[messageId] = cardInfo
        }
    }

    companion object
}
