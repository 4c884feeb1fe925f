package com.selralin.seller.business.chatting.conversation_detail.translation.manager

import cache.MessageTranslationStore
import com.bytedance.janus.mobile.BaseResponse
import com.selralin.seller.business.chatting.conversation_detail.model.translation.TranslationConfig
import dispatchers.AppDispatchers
import hw.CacheHandler
import im.cs.shop.serv.GetConversationTranslationInfoResponseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import pairs.PairUtils
import analytics.events.toInt
import tracking.TrackHelper
import translation.PendingMessage
import translation.TranslatedResult
import translation.TranslationMapper
import translation.TranslationStatus

class TranslationManager(
    private val scope: CoroutineScope,
    private val configState: StateFlow<TranslationConfig>,
    private val toPendingMessage: (Any?) -> PendingMessage,
    private val fetchTranslationFromHttp: suspend (List<PendingMessage>) -> List<TranslatedResult>,
) {

    private val translationResults: MutableStateFlow<Map<String, TranslatedResult>> =
        MutableStateFlow(LinkedHashMap())

    private val submittedMessageIds: MutableSet<String> = mutableSetOf()

    init {
        scope.launch {
            configState.collect(ConfigChangeCollector(this@TranslationManager))
        }
    }

    fun <T> submitMessages(messages: List<T>, isOnlyCache: Boolean, store: MessageTranslationStore<T>) {
        scope.launch {
            // Keep messages that are neither translated yet nor already in flight
            val (filteredMessages, skippedMessages) = messages.partition { message ->
                val messageId = store.getMessageId(message)
                // Messages with an empty id are never translated.
                messageId.isNotEmpty() &&
                    translationResults.value[messageId]?.status != TranslationStatus.SUCCESS &&
                    !submittedMessageIds.contains(messageId)
            }
            Logger2.info("AbsTranslationManager", "submitMessages: filteredMsg count:" + filteredMessages.size)
            if (!isOnlyCache) {
                // Ids are marked in flight only for network passes, so a cache-only pass never
                // blocks a later fetch of the same messages.
                submittedMessageIds.addAll(filteredMessages.map { store.getMessageId(it) })
            }

            val (foundInLocal, notInLocal) = withContext(AppDispatchers.io()) {
                val localResults = filteredMessages.map { message ->
                    store.getCached(message, configState.value)
                        ?.takeIf { it.timestamp > translationExpireMs }
                        ?.let { TranslationMapper.toTranslatedResult(it) }
                        ?: toPendingMessage(message)
                }
                // Every element is either a mapped TranslatedResult or a PendingMessage, so the
                // partition splits exactly into those two types.
                @Suppress("UNCHECKED_CAST")
                localResults.partition { it is TranslatedResult } as
                    Pair<List<TranslatedResult>, List<PendingMessage>>
            }
            Logger2.info(
                "AbsTranslationManager " + configState.value.targetLanguage.code,
                "submitMessages: (foundInLocal, notInLocal) count:(" + foundInLocal.size + ", " + notInLocal.size +
                    "), isOnlyCache: " + isOnlyCache + ", " + foundInLocal + ", " + notInLocal
            )
            if (foundInLocal.isNotEmpty()) {
                translationResults.value = translationResults.value +
                    foundInLocal.map { PairUtils.pairOf(it.messageId, it) }
            }
            // Cache hits are released from the in-flight set here, since they never reach the
            // network step.
            submittedMessageIds.removeAll(foundInLocal.map { it.messageId }.toSet())
            if (!isOnlyCache) {
                // Skipped messages are already translated or in flight, so they are reported as
                // successes along with the cache hits.
                for (message in skippedMessages + foundInLocal) {
                    TrackHelper.onEvent("rd_history_msg_translate_result") { params ->
                        params.put("is_success", true.toInt())
                    }
                }
                // This counts as a hit only when every filtered message was found locally, which
                // includes an empty filtered list.
                TrackHelper.onEvent("rd_translation_cache_hit") { params ->
                    params.put("is_success", notInLocal.isEmpty().toInt())
                }
            }
            if (notInLocal.isEmpty() || isOnlyCache) {
                return@launch
            }

            // LOADING placeholders are published before the suspending fetch, so observers can
            // show progress for those ids.
            translationResults.value = translationResults.value + notInLocal.map {
                PairUtils.pairOf(it.messageId, TranslatedResult(it.messageId, emptyMap(), TranslationStatus.LOADING))
            }
            val fetchedResults = fetchTranslationFromHttp(notInLocal)
            Logger2.info("AbsTranslationManager", "submitMessages: fetchTranslationFormHttp count:" + fetchedResults.size)
            translationResults.value = translationResults.value +
                fetchedResults.map { PairUtils.pairOf(it.messageId, it) }
            store.saveTranslations(
                filteredMessages,
                fetchedResults.filter { it.status == TranslationStatus.SUCCESS },
                configState.value
            )
            // Only ids present in the response are released; any id missing from it stays marked
            // and is skipped by later submissions.
            submittedMessageIds.removeAll(fetchedResults.map { it.messageId }.toSet())
            for (result in fetchedResults) {
                TrackHelper.onEvent("rd_history_msg_translate_result") { params ->
                    params.put("is_success", (result.status == TranslationStatus.SUCCESS).toInt())
                }
            }
        }
    }

    companion object {

        var translationExpireMs: Long = 0L

        class TranslationCachePolicy internal constructor() :
            CacheHandler<BaseResponse<GetConversationTranslationInfoResponseData>> {

            override fun toCacheKey(cacheKey: Map<String, String>): Map<String, String> {
                val key = cacheKey.toMutableMap()
                // System language and region are dropped from the key, so cached responses are
                // shared across device locales.
                key.remove("sys_language")
                key.remove("sys_region")
                return key
            }

            override fun isSuccessResponse(response: BaseResponse<GetConversationTranslationInfoResponseData>): Boolean {
                val code = response.code
                return code == 0 && response.data != null
            }
        }

        class ConfigChangeCollector(private val manager: TranslationManager) : FlowCollector<TranslationConfig> {

            override suspend fun emit(value: TranslationConfig) {
                Logger2.info("AbsTranslationManager", "config change: " + value.copy(extraParams = emptyMap()))
                // A config change discards every result, so the next submission reloads from the
                // cache or the network.
                manager.translationResults.value = LinkedHashMap()
            }
        }
    }
}
