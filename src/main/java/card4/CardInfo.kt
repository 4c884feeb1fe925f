/*
 * Holds a card's meta, schema, data and context strings together with its render state, and
 * exposes a JSON payload of them as the event bus. Instances are immutable: withStatus merges new
 * values over the current ones, then rebuilds renderData from the merged values, so the payload
 * matches isLocalData, cardServerData and status.
 */
package card4

import app.compat.CompatHelper
import card.CardPayload
import card.api.CardModel
import org.json.JSONObject

data class CardInfo(
    val meta: String,
    val schema: String,
    val data: String,
    val cellConfig: String? = null,
    val isLocalData: Boolean? = null,
    val cardServerData: String? = null,
    val status: RenderStatus = RenderStatus.LOADING,
    val templateKey: String? = null,
    val bizType: String = "",
    val subType: String = "",
    val conversationId: String? = null,
    val messageId: Long? = null,
    val extContextData: Map<String, String>? = null,
    override val modelID: String,
    override val templateUrl: String,
    val renderData: CardPayload? = null
) : CardModel {
    /**
     * Returns renderData, so it stays null until withStatus or the constructor supplies a payload,
     * or when building the payload failed.
     */
    override val eventBus: CardPayload?
        get() = renderData

    /** 创建新的CardInfo，更新部分属性（传null表示不更新） */
    fun withStatus(
        isLocalData: Boolean? = null,
        cardServerData: String? = null,
        status: RenderStatus? = null
    ): CardInfo {

        // A null argument keeps the current value, so withStatus(status = SUCCESS) changes only
        // the status; for the same reason, this method cannot reset a field back to null.
        val newIsLocalData = isLocalData ?: this.isLocalData
        val newCardServerData = cardServerData ?: this.cardServerData
        val newStatus = status ?: this.status
        return copy(
            isLocalData = newIsLocalData,
            cardServerData = newCardServerData,
            status = newStatus,
            renderData = buildRenderData(newIsLocalData, newCardServerData, newStatus)
        )
    }

    /**
     * Takes the three merged values as parameters rather than reading them from this instance,
     * because it runs before copy creates the new one.
     */
    fun buildRenderData(
        isLocalData: Boolean?,
        cardServerData: String?,
        status: RenderStatus
    ): CardPayload.JsonPayload? {
        return try {
            val jsonData = JSONObject()

            val contextObj = JSONObject()
            // With org.json, putting a null value leaves the key absent, so a missing messageId or
            // conversationId produces no key.
            contextObj.put("messageId", messageId)
            contextObj.put("conversationId", conversationId)

            // Extension entries are written after the ids, so an entry named messageId or
            // conversationId replaces them.
            extContextData?.forEach { (key, value) ->
                contextObj.put(key, value)
            }
            jsonData.put("context", contextObj)
            jsonData.put("schema", schema)
            jsonData.put("meta", meta)
            jsonData.put("data", data)
            jsonData.put("cellConfig", cellConfig)
            // cardData is added only when isLocalData is exactly false; both null and true omit
            // it.
            if (isLocalData == false) {
                // 表示不是本地模版，需要加入
                jsonData.put("cardData", cardServerData)
            }
            // Sent as the enum's integer, for example FAILED becomes 2.
            jsonData.put("status", status.value)

            CardPayload.JsonPayload(jsonData)
        } catch (e: Throwable) {
            CompatHelper.logDebugThrowable(
                "CardInfo",
                "getRenderData error ${e.message}", e
            )
            null
        }
    }
}
