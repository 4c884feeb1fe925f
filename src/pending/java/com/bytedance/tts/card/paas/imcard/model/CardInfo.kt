/*
 * Immutable card model that also serves as a render source, whose renderData is a JSON payload
 * built from the card's fields. withStatusAndData merges new status and server data with the
 * current values. It then rebuilds the payload in the same copy, so renderData stays in step with
 * status, isLocalData and cardServerData.
 */
package com.bytedance.tts.card.paas.imcard.model

import cardrender.CardRenderSource
import renderdata.RenderPayload
import org.json.JSONObject
import logging.Logger2 as Logger
import cardmodel.CardResultStatus

data class CardInfo(
    val meta: String,
    val schema: String,
    val data: String,
    val cellConfig: String? = null,
    private val isLocalData: Boolean? = null,
    private val cardServerData: String? = null,
    val status: CardResultStatus = CardResultStatus.LOADING,
    val templateKey: String? = null,
    val bizType: String = "",
    val subType: String = "",
    val conversationId: String? = null,
    val messageId: Long? = null,
    val extContextData: Map<String, String>? = null,
    override val modelID: String,
    override val templateUrl: String,
    override val renderData: RenderPayload? = null
) : CardRenderSource {

    companion object {
        private const val TAG = "CardInfo"
    }

    // A null argument keeps the current value.
    fun withStatusAndData(
        isLocalData: Boolean? = null,
        data: String? = null,
        status: CardResultStatus? = null
    ): CardInfo {
        val newIsLocalData = isLocalData ?: this.isLocalData
        // For example, passing only status keeps the earlier cardServerData and isLocalData.
        val newData = data ?: this.cardServerData
        val newStatus = status ?: this.status
        // The payload is built from the merged values, not from this instance's fields, so it
        // reflects the update.
        return this.copy(
            isLocalData = newIsLocalData,
            cardServerData = newData,
            status = newStatus,
            renderData = buildRenderData(newIsLocalData, newData, newStatus)
        )
    }

    /**
     * Returns null if building the JSON throws, after logging the error.
     */
    fun buildRenderData(
        isLocalData: Boolean?,
        cardData: String?,
        status: CardResultStatus,
    ): RenderPayload.Payload? {
        val stringResult = runCatching {
            val jsonObject = JSONObject()
            val contextObj = JSONObject()

            // org.json drops a key whose put value is null, so a null messageId, conversationId or
            // cellConfig is simply absent from the payload.
            contextObj.put("messageId", messageId)
            contextObj.put("conversationId", conversationId)
            // These entries are added last, so an entry named messageId or conversationId replaces
            // the value set above.
            extContextData?.forEach { (k, v) ->
                contextObj.put(k, v)
            }

            jsonObject.put("context", contextObj)
            jsonObject.put("schema", schema)
            jsonObject.put("meta", meta)
            jsonObject.put("data", data)
            jsonObject.put("cellConfig", cellConfig)
            // cardData is included only when isLocalData is exactly false; null or true leave it
            // out, as in the initial LOADING payload built with nulls.
            if(isLocalData == false) {
                jsonObject.put("cardData", cardData)
            }
            jsonObject.put("status", status.value)

            RenderPayload.Payload(jsonObject)
        }.onFailure { throwable ->
            Logger.e(TAG, "getRenderData error ${throwable.message}", throwable)
        }

        return stringResult.getOrDefault(null)
    }
}
