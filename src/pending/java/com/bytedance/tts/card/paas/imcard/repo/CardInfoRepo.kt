/*
 * Loads the data for one card in a conversation and records a per-card request state so that a
 * card is fetched only while its state is INVALID. fetchCardInfo runs on the worker dispatcher. It
 * reads the stored CardInfo, records a missing state as INVALID and marks the card LOADING. It
 * then either completes a local template at once or serializes a request and passes it to
 * ServerCardInfoLoader on the IO dispatcher. Each completed fetch writes the new CardInfo back to
 * cardInfoManager, sets the state to VALID or ERROR, and reports one timing event through
 * trackMerge.
 */
package com.bytedance.tts.card.paas.imcard.repo

import logging.Logger2
import com.bytedance.tts.card.paas.imcard.model.CardInfo
import reflect.TypeHolder
import kotlinx.coroutines.withContext
import depend.CardDepend
import cardstore.CardInfoManager
import cardstore.CardInfoRepository
import cardstore.RequestCache
import cardstate.CardCacheState
import cardstate.CardLoadSource
import cardstate.CardResultStatus
import cardnet.CardTemplateRequest
import cardnet.CardTemplateResponse
import cardsupport.CardNetworkHolder

class CardInfoRepo(
    private val cardInfoManager: CardInfoManager,
    private val requestCache: RequestCache,
    private val cardDepend: CardDepend
) : CardInfoRepository {

    /**
     * Holds the values captured by fetchCardInfo, so load writes its result under the same
     * conversation and card keys and measures duration from the same startTime.
     */
    private inner class ServerCardInfoLoader(
        private val requestBody: String,
        private val cardInfo: CardInfo,
        private val conversationId: String,
        private val cardId: Long,
        private val startTime: Long
    ) {

        /**
         * Returns an updated CardInfo in each of three outcomes instead of throwing. The outcomes
         * are a non-200 status or null body, template data that is null or empty, and usable
         * template data. Only the last sets VALID; the others set ERROR. Because fetchCardInfo
         * fetches only on INVALID, neither state leads to another request.
         */
        suspend fun load(): CardInfo {

            val response = cardDepend.execute(
                CardTemplateRequest(
                    url = CardNetworkHolder.buildTemplateUrl(
                        host = cardDepend.host(),
                        aid = cardDepend.aid()
                    ),
                    body = requestBody
                )
            )

            val body = response.getBody()
            return if (response.getStatus() == 200 && body != null) {
                // A parse exception, a missing payload and missing template data all become null
                // here, so a malformed 200 response takes the same failure path as an empty
                // template.
                val templateData = kotlin.runCatching {
                    CardNetworkHolder.jsonMapper()
                        .deserialize(
                            String(body),
                            CardTemplateDataToken().getType()
                        ).payload()?.templateData()
                }.getOrNull()
                // Empty template data counts as a failure, exactly like null.
                if (templateData.isNullOrEmpty()) {
                    val newCardInfo = cardInfo.withStatusAndData(
                        _success = false,
                        _data = null,
                        _resultStatus = CardResultStatus.FAILED
                    )
                    cardInfoManager.putCardInfo(
                        conversationId,
                        cardId,
                        newCardInfo
                    )

                    requestCache.setState(
                        conversationId,
                        cardId,
                        CardCacheState.ERROR
                    )

                    trackMerge(
                        startTime = startTime,
                        success = false,
                        source = CardLoadSource.SERVER
                    )

                    newCardInfo
                } else {
                    val newCardInfo = cardInfo.withStatusAndData(
                        _success = false,
                        _data = templateData,
                        _resultStatus = CardResultStatus.SUCCESS
                    )
                    cardInfoManager.putCardInfo(
                        conversationId,
                        cardId,
                        newCardInfo
                    )

                    requestCache.setState(
                        conversationId,
                        cardId,
                        CardCacheState.VALID
                    )

                    trackMerge(
                        startTime = startTime,
                        success = true,
                        source = CardLoadSource.SERVER
                    )

                    newCardInfo
                }
            } else {
                // Reached for any non-200 status, such as 500, and also for a 200 response whose
                // body is null.
                val newCardInfo = cardInfo.withStatusAndData(
                    _success = false,
                    _data = null,
                    _resultStatus = CardResultStatus.FAILED
                )
                cardInfoManager.putCardInfo(
                    conversationId,
                    cardId,
                    newCardInfo
                )

                requestCache.setState(
                    conversationId,
                    cardId,
                    CardCacheState.ERROR
                )

                trackMerge(
                    startTime = startTime,
                    success = false,
                    source = CardLoadSource.SERVER
                )

                newCardInfo
            }
        }
    }

    /**
     * The subclass fixes the full generic type CardTemplateResponse<CardTemplateData>, and
     * getType() passes it to the JSON mapper so the nested payload type is known when
     * deserializing.
     */
    private class CardTemplateDataToken : TypeHolder<CardTemplateResponse<CardTemplateData>>()

    /**
     * Returns null in three cases: no CardInfo is stored for the key, the state is anything other
     * than INVALID, or the request body cannot be serialized. Otherwise it returns the CardInfo
     * produced by the local or server path. A CardInfo must already be stored under conversationId
     * and cardId for anything to be fetched.
     */
    override suspend fun fetchCardInfo(
        conversationId: String,
        messageId: String,
        cardId: Long,
        bizType: String,
        templateKey: String
    ): CardInfo? {

        return withContext(cardDepend.dispatchers().worker()) {
            val cardInfo: CardInfo? = cardInfoManager.getCardInfo(
                conversationId,
                cardId
            )

            if (cardInfo == null) {
                Logger2.log(
                    "CardInfoRepo",
                    "data can not find in CardInfoManager"
                )
                return@withContext null
            }

            val status = requestCache.getState(
                conversationId,
                cardId
            )

            // A card with no recorded state is treated as never requested and is stored as
            // INVALID, so the first call for a new card goes on to fetch.
            val currentState =
                if (status == null) {
                    val newState = CardCacheState.INVALID
                    requestCache.setState(
                        conversationId,
                        cardId,
                        newState
                    )
                    newState
                } else {
                    status
                }

            // Only a card without a usable or pending result is fetched
            if (currentState != CardCacheState.INVALID) {
                return@withContext null
            }

            // LOADING is set before any work, so a call that reads this card's state after this
            // point finds LOADING and returns null instead of starting a second request.
            requestCache.setState(
                conversationId = conversationId,
                cardId = cardId,
                state = CardCacheState.LOADING
            )

            // Taken after the state checks, so the reported duration covers only the local
            // completion or the network round trip.
            val startTime = System.currentTimeMillis()

            // A local template needs no network request. The card is marked SUCCESS and VALID, and
            // no _data argument is passed.
            if (CardNetworkHolder.isLocalTemplate(templateKey)) {
                val newCardInfo = cardInfo.withStatusAndData(
                    _success = true,
                    _resultStatus = CardResultStatus.SUCCESS
                )

                cardInfoManager.putCardInfo(
                    conversationId,
                    cardId,
                    newCardInfo
                )

                requestCache.setState(
                    conversationId,
                    cardId,
                    CardCacheState.VALID
                )

                trackMerge(
                    startTime = startTime,
                    success = true,
                    source = CardLoadSource.Local
                )

                return@withContext newCardInfo
            }

            // cardId is sent as a string, for example 42L becomes "42".
            val getCardTemplateDataRequest = GetCardTemplateDataRequest(
                cardBizType = bizType,
                templateKey = templateKey,
                bizMsgId = messageId,
                cardId = cardId.toString(),
                aid = cardDepend.aid()
            )

            // A serialization exception becomes null and ends the fetch at the check below.
            val requestBody = kotlin.runCatching {
                CardNetworkHolder.jsonMapper()
                    .serialize(getCardTemplateDataRequest)
            }.getOrNull()

            if (requestBody == null) {
                Logger2.log("CardInfoRepo", "create requestBody error")
                return@withContext null
            }

            // The request runs on the IO dispatcher, and load's return value becomes the result of
            // the outer withContext.
            withContext(cardDepend.dispatchers().io()) {
                ServerCardInfoLoader(
                    requestBody = requestBody,
                    cardInfo = cardInfo,
                    conversationId = conversationId,
                    cardId = cardId,
                    startTime = startTime
                ).load()
            }
        }
    }

    /**
     * Reports one event per completed fetch. Duration is the milliseconds since startTime, status
     * comes from statusValue(success), type is the source's value, and card_type is always "lynx".
     */
    private fun trackMerge(
        startTime: Long,
        success: Boolean,
        source: CardLoadSource
    ) {

        cardDepend.tracker().newEvent()
            .name("im_card_data_engine_merge")
            .param(
                "duration",
                System.currentTimeMillis() - startTime
            )
            .param(
                "status",
                CardNetworkHolder.statusValue(success)
            )
            .param(
                "type",
                source.value()
            )
            .param(
                "card_type",
                "lynx"
            )
            .report()
    }

    companion object
}
