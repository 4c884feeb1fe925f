/*
 * Manages message translation for one chat conversation. It loads the conversation's translation
 * config from the server through a disk-cached call, translates chat messages and input-box text
 * over HTTP, and publishes the results as flows for the UI. Messages become pending tasks through
 * a strategy set with setStrategy, or through a store passed in. Each batch is checked against the
 * local cache and the set of requests in flight before anything is sent. Results land in a map
 * keyed by message id, and a config change clears that map; dispose cancels the manager's own
 * coroutines.
 */
package com.selralin.seller.business.chatting.conversation_detail.translation.manager

import androidx.annotation.MainThread
import app.cache.CacheConfig
import app.cache.CacheStorage as CacheType
import app.cache.executeWithCache
import app.chat.ChatTagType
import vi1.TooltipBundle as MessageTranslationStore
import vi1.TooltipBundle
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.retrofit2.Call
import com.bytedance.tts.pigeon.model.CardGreetingExtra
import translation2.TranslationConfig
import translation2.TranslationMode
import translation2.InputBoxTranslationModel as TranslationModel
import translation2.SendMsgTranslateResult as TranslationResult
import com.selralin.seller.business.chatting.settings.IMSetting
import dispatchers.AppDispatchers
import cache.CacheHandler
import app.registry.ServiceRegistry as ServiceManager
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.GetConversationTranslationInfoResponseData
import im.cs.shop.serv.TranslateInfo
import im.cs.shop.serv.TranslateResponseData
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger2
import logging.Logger2 as Logger
import network.ApiResult
import network.await
import network2.ApiClientFactory
import pigeon.service.PigeonInfoService as IPigeonInfoService
import analytics.events.toInt
import tracking.TrackUtils
import translation2.TranslationTask as PendingMessage
import translation2.TranslationTask as TranslationMessage
import translation2.TranslationResult as TranslatedResult
import translation2.toTranslationResult
import translation2.TranslationStatus

/**
 * One instance serves one conversation. conversationShortId is sent with every translate request
 * and is the key for the config fetch.
 */
class TranslationManager(
    private val conversationShortId: String
) {
    private val TAG = "AbsTranslationManager"

    // Core components
    private var strategy: TooltipBundle? = null
    /**
     * Holds the default config until fetchConfig stores the server one. A StateFlow does not
     * re-emit a value equal to its current one, so only real changes reach ConfigChangeCollector.
     */
    private val configState = MutableStateFlow(TranslationConfig())

    /**
     * Translation state per message id. Each update replaces the whole map so collectors see a new
     * value; ConfigChangeCollector resets it to empty.
     */
    private val translationResults: MutableStateFlow<Map<String, TranslatedResult>> =
        MutableStateFlow(LinkedHashMap())

    /**
     * Ids already requested or in progress, shared by both submitMessages overloads to avoid
     * duplicate requests. The store-based overload removes ids once results arrive; the list
     * overload only adds them, and only when not refreshing.
     */
    private val submittedMessageIds: MutableSet<String> = mutableSetOf()
    /**
     * Expansion flag per message id; an id with no entry counts as expanded (see toggleExpanded).
     */
    private val expandedStates = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    /**
     * Main-thread scope whose SupervisorJob lets one child coroutine fail without cancelling the
     * others; dispose cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + AppDispatchers.main())

    private val serviceClient: CustomerServiceAPI4bClient = ApiClientFactory.create(
        "https://" + ServiceManager.getService(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/",
        CustomerServiceAPI4bClient::class.java
    )

    /**
     * Starts two coroutines: one clears results on each config value and one loads the server
     * config. A new StateFlow collector first receives the current value, so results are also
     * cleared once at start.
     */
    init {
        scope.launch {
            // listen config flow
            configState.collect(ConfigChangeCollector(this@TranslationManager))
        }

        scope.launch {
            try {
                fetchConfig()
            } catch (th: Throwable) {
                // a failed fetch keeps the current config
            }
        }
    }

    // Getters
    fun getTranslationConfig(): StateFlow<TranslationConfig> = configState
    /**
     * Exposed as a plain Flow; each emitted map is the full id-to-result set.
     */
    fun getTranslationResultsFlow(): Flow<Map<String, TranslatedResult>> = translationResults
    fun getExpandedStates(): StateFlow<Map<String, Boolean>> = expandedStates

    /** The pending message of [message] (its key, content and a greeting card's questions), read through the strategy. */
    private fun toPendingMessage(message: Any?): PendingMessage =
        message?.let { parseMessage(it) } ?: PendingMessage("", emptyList())

    /**
     * Forwards to fetchTranslationFormHttp; used by the store-based submitMessages.
     */
    private suspend fun fetchTranslationFromHttp(messages: List<PendingMessage>): List<TranslatedResult> =
        fetchTranslationFormHttp(messages)

    /**
     * Collects every ApiResult the cached call emits. Each success that carries data rebuilds
     * configState, while errors and null data leave it unchanged. Exceptions propagate to the
     * callers, which swallow them.
     */
    private suspend fun fetchConfig() {
        fetchChatLevelConfig(
            serviceClient,
            conversationShortId
        ).collect { response ->
            when (response) {
                is ApiResult.ApiSuccess -> {
                    val respData = response.response.data ?: return@collect
                    // Copies the response fields into the data-layer config shape that
                    // TranslationConfig.fromServerConfig accepts.
                    val transConfig = im.cs.data.TranslationConfig(
                        isOpenTranslation = respData.isOpenTranslation,
                        translationType = respData.transType,
                        translationSourceLang = respData.transSourceLang,
                        translationTargetLang = respData.transTargetLang
                    )
                    // Per source language, the language info with its key, allowed targets and
                    // translated language.
                    val langMap = respData.sourceToTargetLangs.mapValues {
                        im.cs.data.TranslateLangInfo(
                            starlingKey = it.value.starlingKey,
                            targetLangs = it.value.targetLangs,
                            translatedLang = it.value.translatedLang
                        )
                    }
                    // If the server config cannot be converted, the default config is stored, and
                    // that counts as a change when the current config differs.
                    configState.value =
                        TranslationConfig.fromServerConfig(transConfig, langMap) ?: TranslationConfig()
                }

                is ApiResult.ApiError -> {
                }
            }
        }

    }

    private val inFlightRequests = mutableMapOf<String, CompletableDeferred<TranslationResult>>()

    /**
     * Translates a batch of messages in one request on the IO dispatcher and returns one result
     * per message, in input order. Any failure (a thrown error, a non-zero code or null data)
     * marks every message FAIL with an empty map.
     */
    private suspend fun fetchTranslationFormHttp(msgList: List<TranslationMessage>): List<TranslatedResult> =
        withContext(AppDispatchers.io()) {
            val config = configState.value
            val translateResp = try {
                // One request entry per text; the message id goes in with each entry so entries can
                // be traced to their message.
                val reqListTranslate = msgList.flatMap { message ->
                    message.originText.map { text ->
                        TranslateInfo(
                            content = text,
                            messageId = message.msgId,
                            conversationId = conversationShortId
                        )
                    }
                }

                // Example: two messages with texts [a] and [b, c] send three entries in one
                // request.
                val response = await(
                    serviceClient.translate(
                        CustomerServiceAPI4bClient.TranslateRequest(
                            tranInfos = reqListTranslate,
                            targetLang = config.sourceLang.iso
                        )
                    )
                )
                // A non-zero code or missing data is turned into an exception so the catch below
                // builds the FAIL list.
                if (response.code != 0 || response.data == null) {
                    throw Exception("something wrong")
                }
                response
            } catch (th: Throwable) {
                return@withContext msgList.map { message ->
                    TranslatedResult(
                        msgId = message.msgId,
                        resultMap = emptyMap(),
                        status = TranslationStatus.FAIL
                    )
                }
            }
            handleTranslateResponse(msgList, translateResp)
        }

    /**
     * Matches translations to messages by original text, because the response map is keyed by
     * source text, not by message id. A message is SUCCESS only when every text has a non-empty
     * translation. Example: texts [hi, bye] with map {hi=hola, bye=""} give one non-empty value
     * for two texts, so FAIL. A message with no texts gives 0 == 0, so SUCCESS with an empty map.
     * Repeated texts collapse in toMap, so [hi, hi] gives 1 != 2 and FAIL.
     */
    private fun handleTranslateResponse(
        msgList: List<TranslationMessage>,
        translateResp: BaseResponse<TranslateResponseData>
    ): List<TranslatedResult> {
        // Null data falls back to an empty response, so every message that has text becomes FAIL.
        val data = kotlin.run {
            translateResp.data ?: TranslateResponseData()
        }

        return msgList.map { message ->
            // texts without a translation are left out
            val translations = message.originText.mapNotNull { text ->
                data.translatedTextMap[text]?.let { text to it }
            }.toMap()

            TranslatedResult(
                msgId = message.msgId,
                resultMap = translations,
                status = if (message.originText.size == translations.values.count { it.isNotEmpty() }) {
                    TranslationStatus.SUCCESS
                } else {
                    TranslationStatus.FAIL
                }
            )
        }
    }

    /**
     * Builds the task from the strategy: the message key, the content if it is not empty, and, for
     * a card_greeting extra, each question text after the content. Returns null only when no
     * strategy is passed or set.
     */
    private fun parseMessage(processingMsg: Any, current: TooltipBundle? = strategy): TranslationMessage? {
        val processingMessage = current ?: return null
        val msgId = processingMessage.getMessageKey(processingMsg)
        val raw = processingMessage.getContent(processingMsg)
        val ext = processingMessage.getExtras(processingMsg)
        var translationMessage =
            TranslationMessage(msgId, if (raw.isEmpty()) emptyList() else listOf(raw))
        // Example: empty content with two questions gives originText [q1, q2].
        if (ext["type"] == "card_greeting") {
            val data = CardGreetingExtra.create(ext)
            translationMessage = translationMessage.copy(
                originText = translationMessage.originText + data.questionList.map { it.getQuestionText() })
        }
        return translationMessage
    }

    /**
     * Translates input-box text and shares one Deferred per requestId, which is built from the
     * key, the mode and both languages. A pending or successful request is returned again. A
     * failed one reads as cancelled, so the next call sends a new request. Completed entries for
     * other ids are pruned on each call.
     */
    @MainThread
    fun fetchInputBoxTranslation(
        key: String,
        translationModel: List<TranslationModel>,
    ): Deferred<TranslationResult> {
        val config = configState.value
        // The key is wrapped in literal braces: key k with source en and target fr gives
        // "{k}_<mode>_en_fr".
        val requestId =
            "{$key}_${config.mode}_${config.sourceLang.iso}_${config.targetLang.iso}"
        // Removes finished entries of other ids, so the map holds the current id plus unfinished
        // requests.
        val iterator = inFlightRequests.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key != requestId && entry.value.isCompleted) {
                iterator.remove()
            }
        }
        val ongoingRequest = inFlightRequests[requestId]
        // completeExceptionally leaves a CompletableDeferred cancelled, so a failed request is not
        // returned again here.
        if (ongoingRequest != null && !ongoingRequest.isCancelled) {
            return ongoingRequest
        }

        val completableRequest = CompletableDeferred<TranslationResult>()
        val targetLangCode = config.targetLang.iso
        // In AUTO mode the source language sent is the mode's string form instead of a language
        // code.
        val srcLangCode = if (config.mode == TranslationMode.AUTO) {
            TranslationMode.AUTO.toString()
        } else {
            config.sourceLang.iso
        }

        // Registered before launching, so a second call on the main thread gets this same
        // Deferred.
        inFlightRequests[requestId] = completableRequest

        // Runs in GlobalScope, so dispose does not cancel it; the caller sees the outcome only
        // through the returned Deferred.
        GlobalScope.launch(AppDispatchers.io()) {
            try {
                val translateResp = await(
                    serviceClient.translate(
                        CustomerServiceAPI4bClient.TranslateRequest(
                            tranInfos = translationModel.map {
                                // messageId is blank because input text belongs to no message;
                                // each whitelist term maps to itself in glossaryDict.
                                TranslateInfo(
                                    content = it.text,
                                    messageId = "",
                                    conversationId = conversationShortId,
                                    glossaryDict = it.whiteList.associateBy { i -> i }
                                )
                            },
                            targetLang = targetLangCode,
                            sourceLang = srcLangCode
                        )
                    )
                )

                val translationMap =
                    translateResp.data?.translatedTextMap ?: throw Exception("something wrong")
                val nonEmptyTranslations = translationMap.filterValues { it.isNotEmpty() }

                // Every model needs its own non-empty translation. Repeated texts share one map
                // key, so they also fail this check.
                if (nonEmptyTranslations.size != translationModel.size) {
                    throw Exception("something wrong")
                }

                // detectLang takes the map's value for the first model's text. With an empty model
                // list the sizes match at 0, but first() throws and the Deferred fails.
                val result =
                    TranslationResult(
                        map = translationMap,
                        detectLang = translationMap[translationModel.first().text] ?: "",
                        targetLang = targetLangCode,
                        sourceLang = srcLangCode
                    )
                completableRequest.complete(result)
            } catch (th: Throwable) {
                // Any error, including the checks above, completes the Deferred exceptionally, and
                // await rethrows it to the caller.
                completableRequest.completeExceptionally(th)
            }
        }
        return completableRequest
    }

    /**
     * Reloads the server config; if the new config differs, the collector clears all results.
     */
    fun onConfigChangedByUser() {
        scope.launch {
            try {
                fetchConfig()
            } catch (th: Throwable) {
                // a failed fetch keeps the current config
            }
        }
    }

    /**
     * Stops the config collector and any running submitMessages coroutines; input-box requests in
     * GlobalScope keep running.
     */
    fun dispose() {
        scope.cancel()
    }

    /**
     * Needed before submitMessages(List<Any>, Boolean), which drops its batch without a strategy.
     * Until it is set, uncached messages in the store-based overload become tasks with an empty id
     * and no text.
     */
    fun setStrategy(strategy: TooltipBundle) {
        this.strategy = strategy
    }

    /**
     * Translates messages one at a time, in order, with one request each. Only SUCCESS results are
     * published, so a failed message keeps its earlier result or has none. Nothing happens while
     * the config has translation disabled.
     */
    @MainThread
    fun submitMessages(messages: List<Any>, isRefreshTranslation: Boolean) {
        // Without a strategy no message can be parsed, so nothing is submitted. It is read here,
        // before launching, so a later setStrategy call does not change a batch already submitted.
        val submitStrategy = strategy ?: return
        val translationConfig = configState.value
        if (!translationConfig.enable) return
        Logger.info(TAG, "submitMessages: message count:${messages.size}")

        scope.launch {
            // Works on a copy of the map taken at launch and publishes a full copy after each
            // success.
            val translatedResultMap = translationResults.value.toMutableMap()

            messages.forEach { msg ->
                val message = parseMessage(msg, submitStrategy) ?: return@forEach
                // Outside refresh, a message is skipped only if it was submitted before and
                // already has a result. A refresh translates every message again and marks no ids.
                if (!isRefreshTranslation && submittedMessageIds.contains(message.msgId) && translatedResultMap.containsKey(
                        message.msgId
                    )
                ) return@forEach

                if (!isRefreshTranslation) submittedMessageIds.add(message.msgId)

                val translateResp =
                    fetchTranslationFormHttp(listOf(message))

                translateResp.forEach { result ->
                    if (result.status == TranslationStatus.SUCCESS) {
                        translatedResultMap[result.msgId] = result
                        translationResults.emit(translatedResultMap.toMap())
                    }
                }
            }
        }
    }

    fun toggleExpanded(messageId: String) {
        val currentState = expandedStates.value
        // A missing entry counts as true, so the first toggle of an id stores false.
        val nextState = !(currentState[messageId] ?: true)
        expandedStates.value = currentState + (messageId to nextState)
    }

    /**
     * Store-based batch path. It drops messages that are already translated or in flight, serves
     * what it can from the store's unexpired cache and, unless isOnlyCache is set, sends the rest
     * in one request. In cache-only mode no ids are marked and nothing is requested.
     */
    fun <T : Any> submitMessages(messages: List<T>, isOnlyCache: Boolean, store: MessageTranslationStore) {
        scope.launch {
            // Keep messages that are neither translated yet nor already in flight
            val (filteredMessages, skippedMessages) = messages.partition { message ->
                val messageId = store.getMessageKey(message)
                // Example: an id already SUCCESS in results, an id in submittedMessageIds and an
                // empty id all go to skippedMessages.
                messageId.isNotEmpty() &&
                    translationResults.value[messageId]?.status != TranslationStatus.SUCCESS &&
                    !submittedMessageIds.contains(messageId)
            }
            Logger2.info("AbsTranslationManager", "submitMessages: filteredMsg count:" + filteredMessages.size)
            if (!isOnlyCache) {
                submittedMessageIds.addAll(filteredMessages.map { store.getMessageKey(it) })
            }

            val (foundInLocal, notInLocal) = withContext(AppDispatchers.io()) {
                // A cached entry counts only if it was created after the cutoff in
                // translationExpireMs. Otherwise the message becomes a pending task parsed through
                // the strategy, not through the store.
                val localResults = filteredMessages.map { message ->
                    store.getCachedTranslation(message, configState.value)
                        ?.takeIf { it.createTime > translationExpireMs }
                        ?.toTranslationResult()
                        ?: toPendingMessage(message)
                }
                // Each item is either a result or a pending task, so the unchecked cast splits the
                // list by type.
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
            // Ids served from cache leave the in-flight set.
            submittedMessageIds.removeAll(foundInLocal.map { it.msgId }.toSet())
            if (!isOnlyCache) {
                // Each skipped or cached message is logged as a successful result. The cache-hit
                // event reports 1 only when nothing needed fetching.
                for (message in skippedMessages + foundInLocal) {
                    TrackUtils.sendEvent("rd_history_msg_translate_result") {
                        put("is_success", true.toInt())
                    }
                }
                TrackUtils.sendEvent("rd_translation_cache_hit") {
                    put("is_success", notInLocal.isEmpty().toInt())
                }
            }
            // Cache-only calls stop here even when messages are missing.
            if (notInLocal.isEmpty() || isOnlyCache) {
                return@launch
            }

            // Missing messages show as LOADING until the batch returns.
            translationResults.value = translationResults.value + notInLocal.map {
                it.msgId to TranslatedResult(it.msgId, emptyMap(), TranslationStatus.LOADING)
            }
            val fetchedResults = fetchTranslationFromHttp(notInLocal)
            Logger2.info("AbsTranslationManager", "submitMessages: fetchTranslationFormHttp count:" + fetchedResults.size)
            // FAIL results also replace the LOADING entries, so failed messages show as failed.
            translationResults.value = translationResults.value +
                fetchedResults.map { it.msgId to it }
            // The store receives every filtered message, including cached ones, together with only
            // the successful fetched results.
            store.saveTranslations(
                filteredMessages,
                fetchedResults.filter { it.status == TranslationStatus.SUCCESS },
                configState.value
            )
            // Fetched ids leave the in-flight set, so a later call can request failed ones again.
            submittedMessageIds.removeAll(fetchedResults.map { it.msgId }.toSet())
            for (result in fetchedResults) {
                TrackUtils.sendEvent("rd_history_msg_translate_result") {
                    put("is_success", (result.status == TranslationStatus.SUCCESS).toInt())
                }
            }
        }
    }

    companion object {

        /**
         * Cache cutoff as an epoch time, computed once when the companion is loaded: the current
         * time minus the configured number of days. Example: 7 days subtracts 604,800,000 ms. The
         * cutoff does not move forward while the process runs unless reassigned.
         */
        var translationExpireMs: Long =
            System.currentTimeMillis() - IMSetting.getIMConfig2().msgTranslationCacheExpireDays * 24 * 60L * 60L * 1000

        /**
         * Builds the conversation's config call with a disk-cache policy and returns the flow from
         * executeWithCache; fetchConfig collects every emission.
         */
        suspend fun fetchChatLevelConfig(
            serviceClient: CustomerServiceAPI4bClient,
            conversationShortId: String
        ): kotlinx.coroutines.flow.Flow<ApiResult<BaseResponse<GetConversationTranslationInfoResponseData>>> {
            @Suppress("UNCHECKED_CAST")
            val call =
                serviceClient.getConversationTranslationInfo(conversationShortId) as Call<BaseResponse<GetConversationTranslationInfoResponseData>>
            val config = CacheConfig<BaseResponse<GetConversationTranslationInfoResponseData>>(
                cacheHandler = TranslationCachePolicy()
            )
            config.storagePolicy = CacheType.DISK_CACHE
            return call.executeWithCache(config)
        }

        /**
         * True when the pigeon info service lists the translation tag code among its supported
         * scene ids.
         */
        fun isTranslationFeatureEnable(): Boolean {
            return ServiceManager.getService(
                IPigeonInfoService::class.java,
                "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
            )
                .supportedSceneIds
                .contains(ChatTagType.TRANSLATION.code)
        }

        class TranslationCachePolicy internal constructor() :
            CacheHandler<BaseResponse<GetConversationTranslationInfoResponseData>> {

            /**
             * Drops the system language and region from the cache key, so one cached config serves
             * every system locale.
             */
            override fun toCacheKey(cacheKey: Map<String, String>): Map<String, String> {
                val key = cacheKey.toMutableMap()
                key.remove("sys_language")
                key.remove("sys_region")
                return key
            }

            /**
             * A response counts as successful only with code 0 and non-null data.
             */
            override fun isSuccessResponse(response: BaseResponse<GetConversationTranslationInfoResponseData>): Boolean {
                val code = response.code
                return code == 0 && response.data != null
            }
        }

        /**
         * Clears all translation results on every config value it receives, so results made under
         * a previous config are not shown.
         */
        class ConfigChangeCollector(private val manager: TranslationManager) : FlowCollector<TranslationConfig> {

            override suspend fun emit(value: TranslationConfig) {
                // Logs the new config without its language map.
                Logger2.info("AbsTranslationManager", "config change: " + value.copy(languageMap = emptyMap()))
                manager.translationResults.value = LinkedHashMap()
            }
        }
    }
}
