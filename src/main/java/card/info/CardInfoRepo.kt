/*
 * Looks up a cached card and fills in its render data, running on the I/O dispatcher. A
 * per-message status in StatusCache, checked and set under a mutex, lets only one caller run the
 * work for each message. If the card's own data is valid, it is used as local data. Otherwise a
 * request is serialized to JSON, sent through cardDepend.handle on the background dispatcher, and
 * the ApiResponse is parsed. The CardInfo is then cached with SUCCESS or FAILED, the status is set
 * to VALID or ERROR, and reportMerge sends a timing event.
 */
package card.info

import app.bridge2.BridgeMethod
import app.cardtemplate.CardTemplateUtils
import app.cardtemplate.CardTemplateUtils.boolToInt
import app.compat.CompatHelper
import card.store.CardCache
import card.store.CardSaver
import card.store.StatusCache
import card4.CardInfo
import card4.ConfigSource
import card4.RenderStatus
import card4.ValidityState
import com.bytedance.tts.card.paas.imcard.repo.CardTemplateData
import com.bytedance.tts.card.paas.imcard.repo.GetCardTemplateDataRequest
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class CardInfoRepo(
    private val cardInfoManager: CardCache,
    private val requestCache: StatusCache,
    private val cardDepend: BridgeMethod,
) : CardSaver {
    /**
     * A concrete TypeToken subclass keeps the full generic type ApiResponse<CardTemplateData>, so
     * Gson can deserialize the nested data field despite type erasure.
     */
    private class CardTemplateTypeToken : TypeToken<ApiResponse<CardTemplateData>>()

    /**
     * Guards the status read and write, so two concurrent saveCard calls for one message can't
     * both see INVALID and both start a request.
     */
    private val statusMutex = Mutex()

    override suspend fun saveCard(
        conversationId: String,
        convShortId: String,
        messageId: Long,
        cardMeta: String,
        cardData: String
    ): CardInfo? =
        withContext(cardDepend.resultSchema.ioDispatcher()) {
            /**
             * The repo only updates cards already in CardCache; without one it logs and returns
             * null.
             */
            var cardInfo = cardInfoManager.getCard(conversationId, messageId)
            if (cardInfo != null) {
                // 若状态不存在，表明未处理，则设置初始状态
                val existStatus = statusMutex.withLock {
                    var existStatus = requestCache.getStatus(conversationId, messageId)
                    if (existStatus == null) {
                        existStatus = ValidityState.INVALID
                        requestCache.setStatus(conversationId, messageId, existStatus)
                    }
                    // The claim sets LOADING inside the lock but returns the earlier INVALID, so
                    // this caller proceeds. For example, a second call arriving mid-request reads
                    // LOADING and falls through to null, as does any call after VALID or ERROR.
                    if (existStatus == ValidityState.INVALID) {
                        requestCache.setStatus(conversationId, messageId, ValidityState.LOADING)
                    }
                    existStatus
                }
                //是否需要请求
                if (existStatus == ValidityState.INVALID) {
                    // Start time for the duration that reportMerge sends on every outcome below.
                    val startRequestTime = System.currentTimeMillis()
                    // Valid local cardData skips the network entirely: the card is cached as local
                    // SUCCESS, the status becomes VALID and the Local source is reported.
                    if (CardTemplateUtils.isCardDataValid(cardData)) {
                        cardInfo = cardInfo.withStatus(
                            isLocalData = true,
                            status = RenderStatus.SUCCESS
                        )
                        cardInfoManager.putCard(conversationId, messageId, cardInfo)
                        requestCache.setStatus(conversationId, messageId, ValidityState.VALID)
                        reportMerge(startRequestTime, true, ConfigSource.Local)
                        return@withContext cardInfo
                    }

                    val getCardTemplateDataRequest = GetCardTemplateDataRequest(
                        cardMeta = cardMeta,
                        cardData = cardData,
                        // 此处使用的是conversationShortId
                        convShortId = convShortId,
                        serverMsgId = messageId.toString(),
                        cardReqSource = cardDepend.timeout,
                    )
                    // A serialization exception becomes null, handled by the else branch below.
                    val requestBody = runCatching {
                        CardTemplateUtils.gson.toJson(getCardTemplateDataRequest)
                    }.getOrNull()
                    if (requestBody != null) {
                        // The network call and parsing run on the background dispatcher; the
                        // CardInfo this block yields is what saveCard returns.
                        val cardTemplateData = withContext(cardDepend.resultSchema.backgroundDispatcher()) {
                            var result: String? = null
                            // Any exception thrown by handle becomes a null response, which ends
                            // in the failure branch.
                            val response = runCatching {
                                cardDepend.handle(
                                    UrlBodyRequest(CardTemplateUtils.buildCardTemplateUrl(cardDepend.name, cardDepend.timeout),
                                        requestBody))
                            }.getOrNull()
                            val body = response?.body
                            // Only status 200 with a non-null body is parsed; any other response
                            // leaves result null and marks the card FAILED.
                            if (response?.status == 200 && body != null) {
                                // The body is decoded as UTF-8 and parsed with the token type; a
                                // parse error or missing data gives null.
                                result = runCatching {
                                    val resultJson = String(body, Charsets.UTF_8)
                                    val resultObject: ApiResponse<CardTemplateData> =
                                        CardTemplateUtils.gson
                                            .fromJson(resultJson, CardTemplateTypeToken().type)
                                    resultObject.data?.cardTemplateData
                                }.getOrNull()

                            }
                            var rlt: CardInfo
                            // An empty template string is treated the same as null, so it takes
                            // the failure branch.
                            if (result != null && result.isNotEmpty()) {
                                rlt = cardInfo.withStatus(
                                    isLocalData = false,
                                    cardServerData = result,
                                    status = RenderStatus.SUCCESS
                                )
                                cardInfoManager.putCard(conversationId, messageId, rlt)
                                requestCache.setStatus(
                                    conversationId,
                                    messageId,
                                    ValidityState.VALID
                                )
                                reportMerge(startRequestTime, true, ConfigSource.SERVER)
                            } else {
                                // Failure is still cached, with FAILED and no server data, and the
                                // ERROR status means later calls won't request again, since only
                                // INVALID triggers a request.
                                rlt = cardInfo.withStatus(
                                    isLocalData = false,
                                    cardServerData = null,
                                    status = RenderStatus.FAILED
                                )
                                cardInfoManager.putCard(conversationId, messageId, rlt)
                                requestCache.setStatus(
                                    conversationId,
                                    messageId,
                                    ValidityState.ERROR
                                )
                                reportMerge(startRequestTime, false, ConfigSource.SERVER)
                            }
                            rlt
                        }
                        return@withContext cardTemplateData
                    } else {
                        CompatHelper.logPlain(LOG_TAG, "create requestBody error")
                        // Setting ERROR replaces the LOADING claim made under the lock, so the
                        // message is not left marked as in progress.
                        requestCache.setStatus(conversationId, messageId, ValidityState.ERROR)
                    }
                }
            } else {
                CompatHelper.logPlain(LOG_TAG, "data can not find in CardInfoManager")
            }
            /**
             * Reached when the card is missing, the status was not INVALID, or the request body
             * could not be built.
             */
            return@withContext null
        }

    /**
     * Sends the elapsed time since cardStartTime, the outcome converted with boolToInt, the source
     * value and a fixed lynx card type.
     */
    private fun reportMerge(cardStartTime: Long, status: Boolean, type: ConfigSource) {
        cardDepend.getConfig().newEvent().withName("im_card_data_engine_merge")
            .withParam("duration", System.currentTimeMillis() - cardStartTime)
            .withParam("status", status.boolToInt())
            .withParam("type", type.value)
            .withParam("card_type", "lynx")
            .send()
    }

    companion object {
        private const val LOG_TAG = "CardInfoRepo"
    }
}
