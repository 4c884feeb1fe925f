package com.selralin.seller.business.chatting.conversation_detail.translation.manager

import vi1.TooltipBundle as MessageTranslationStore
import com.bytedance.janus.mobile.BaseResponse
import translation2.TranslationConfig
import dispatchers.AppDispatchers
import cache.CacheHandler
import im.cs.shop.serv.GetConversationTranslationInfoResponseData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import analytics.events.toInt
import tracking.TrackUtils
import translation2.TranslationTask as PendingMessage
import translation2.TranslationResult as TranslatedResult
import translation2.toTranslationResult
import translation2.TranslationStatus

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

    fun <T : Any> submitMessages(messages: List<T>, isOnlyCache: Boolean, store: MessageTranslationStore) {
        scope.launch {
            // Keep messages that are neither translated yet nor already in flight
            val (filteredMessages, skippedMessages) = messages.partition { message ->
                val messageId = store.getMessageKey(message)
                // Messages with an empty id are never translated.
                messageId.isNotEmpty() &&
                    translationResults.value[messageId]?.status != TranslationStatus.SUCCESS &&
                    !submittedMessageIds.contains(messageId)
            }
            Logger2.info("AbsTranslationManager", "submitMessages: filteredMsg count:" + filteredMessages.size)
            if (!isOnlyCache) {
                // Ids are marked in flight only for network passes, so a cache-only pass never
                // blocks a later fetch of the same messages.
                submittedMessageIds.addAll(filteredMessages.map { store.getMessageKey(it) })
            }

            val (foundInLocal, notInLocal) = withContext(AppDispatchers.io()) {
                val localResults = filteredMessages.map { message ->
                    store.getCachedTranslation(message, configState.value)
                        ?.takeIf { it.createTime > translationExpireMs }
                        ?.toTranslationResult()
                        ?: toPendingMessage(message)
                }
                // Every element is either a mapped TranslatedResult or a PendingMessage, so the
                // partition splits exactly into those two types.
                @Suppress("UNCHECKED_CAST")
                localResults.partition { it is TranslatedResult } as
                    Pair<List<TranslatedResult>, List<PendingMessage>>
            }
            Logger2.info(
                "AbsTranslationManager " + configState.value.targetLang.iso,
                "submitMessages: (foundInLocal, notInLocal) count:(" + foundInLocal.size + ", " + notInLocal.size +
                    "), isOnlyCache: " + isOnlyCache + ", " + foundInLocal + ", " + notInLocal
            )
            if (foundInLocal.isNotEmpty()) {
                translationResults.value = translationResults.value +
                    foundInLocal.map { it.msgId to it }
            }
            // Cache hits are released from the in-flight set here, since they never reach the
            // network step.
            submittedMessageIds.removeAll(foundInLocal.map { it.msgId }.toSet())
            if (!isOnlyCache) {
                // Skipped messages are already translated or in flight, so they are reported as
                // successes along with the cache hits.
                for (message in skippedMessages + foundInLocal) {
                    TrackUtils.sendEvent("rd_history_msg_translate_result") {
                        put("is_success", true.toInt())
                    }
                }
                // This counts as a hit only when every filtered message was found locally, which
                // includes an empty filtered list.
                TrackUtils.sendEvent("rd_translation_cache_hit") {
                    put("is_success", notInLocal.isEmpty().toInt())
                }
            }
            if (notInLocal.isEmpty() || isOnlyCache) {
                return@launch
            }

            // LOADING placeholders are published before the suspending fetch, so observers can
            // show progress for those ids.
            translationResults.value = translationResults.value + notInLocal.map {
                it.msgId to TranslatedResult(it.msgId, emptyMap(), TranslationStatus.LOADING)
            }
            val fetchedResults = fetchTranslationFromHttp(notInLocal)
            Logger2.info("AbsTranslationManager", "submitMessages: fetchTranslationFormHttp count:" + fetchedResults.size)
            translationResults.value = translationResults.value +
                fetchedResults.map { it.msgId to it }
            store.saveTranslations(
                filteredMessages,
                fetchedResults.filter { it.status == TranslationStatus.SUCCESS },
                configState.value
            )
            // Only ids present in the response are released; any id missing from it stays marked
            // and is skipped by later submissions.
            submittedMessageIds.removeAll(fetchedResults.map { it.msgId }.toSet())
            for (result in fetchedResults) {
                TrackUtils.sendEvent("rd_history_msg_translate_result") {
                    put("is_success", (result.status == TranslationStatus.SUCCESS).toInt())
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
                Logger2.info("AbsTranslationManager", "config change: " + value.copy(languageMap = emptyMap()))
                // A config change discards every result, so the next submission reloads from the
                // cache or the network.
                manager.translationResults.value = LinkedHashMap()
            }
        }
    }
}
