package com.selralin.seller.business.chatting.conversation_detail.translation.manager

import androidx.annotation.MainThread
import com.bytedance.i18n.magellan.infra.melveren_wrapper.cache.CacheConfig
import com.bytedance.janus.mobile.BaseResponse
import com.bytedance.tts.pigeon.model.CardGreetingExtra
import com.google.gson.reflect.TypeToken
import com.selralin.seller.business.chatting.conversation_detail.model.translation.TranslationConfig
import com.selralin.seller.business.chatting.conversation_detail.model.translation.TranslationMode
import com.selralin.seller.business.chatting.settings.IMSetting
import dispatchers.AppDispatchers
import app.registry.ServiceRegistry as ServiceLocator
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import translation.TranslatedResult
import translation.TranslationMessage
import translation.TranslationModel
import translation.TranslationResult
import translation.TranslationStatus
import network2.ApiClientFactory
import network.ApiResult
import network.await
import logging.Logger2 as Logger
import translationstrategy.TooltipBundle
import cache.CacheType
import cache.requestWithCache
import app.registry.ServiceRegistry as ServiceManager
import pigeon.service.PigeonInfoService as IPigeonInfoService
import feature.PigeonFeature

class TranslationManager(
    private val conversationShortId: String
) {
    private val TAG = "AbsTranslationManager"

    // Core components
    private var strategy: TooltipBundle? = null
    private val configState = MutableStateFlow(TranslationConfig())
    private val submittedMessageIds = mutableSetOf<String>()
    private val _translationResults =
        MutableStateFlow<Map<String, TranslatedResult>>(emptyMap())
    private val expandedStates = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    /**
     * Main dispatcher by default; SupervisorJob keeps one failed child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + AppDispatchers.main())

    private val serviceClient: CustomerServiceAPI4bClient = ApiClientFactory.create(
        "https://" + ServiceManager.getService(
            IDomainProvider::class.java,
            "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
        ).getDomain() + "/",
        CustomerServiceAPI4bClient::class.java
    )

    init {
        scope.launch {
            // listen config flow
            configState.collect {
            }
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
    fun getTranslationResultsFlow(): Flow<Map<String, TranslatedResult>> = _translationResults
    fun getExpandedStates(): StateFlow<Map<String, Boolean>> = expandedStates


    private suspend fun fetchConfig() {
        fetchChatLevelConfig(
            serviceClient,
            conversationShortId
        ).collect { response ->
            when (response) {
                is ApiResult.Success -> {
                    // A response with no data leaves the current config unchanged.
                    val respData = response.value.data ?: return@collect
                    val transConfig = im.cs.data.TranslationConfig(
                        switch = respData.switch,
                        autoTranslation = respData.autoTranslation,
                        sourceLangCode = respData.sourceLangCode,
                        targetLangCode = respData.targetLangCode
                    )
                    val langMap = respData.langInfoMap.mapValues {
                        im.cs.data.TranslateLangInfo(
                            languageCode = it.value.languageCode,
                            languageName = it.value.languageName,
                            supported = it.value.supported
                        )
                    }
                    // If the server struct cannot be converted, the config falls back to the
                    // defaults.
                    configState.value =
                        TranslationConfig.fromServerStruct(transConfig, langMap) ?: TranslationConfig()
                }

                is ApiResult.Failure -> {
                }
            }
        }

    }

    private val inFlightRequests = mutableMapOf<String, CompletableDeferred<TranslationResult>>()

    private suspend fun fetchTranslationFormHttp(msgList: List<TranslationMessage>): List<TranslatedResult> =
        withContext(AppDispatchers.io()) {
            val config = configState.value
            val translateResp = try {
                // One request entry per text; the message id goes in as the scene so entries can
                // be traced to their message.
                val reqListTranslate = msgList.flatMap { message ->
                    message.contentList.map { text ->
                        TranslateInfo(
                            text = text,
                            scene = message.msgId,
                            bizKey = conversationShortId
                        )
                    }
                }

                val response = await(
                    serviceClient.translate(
                        CustomerServiceAPI4bClient.TranslateRequest(
                            reqList = reqListTranslate,
                            targetLang = config.sourceLang.code
                        )
                    )
                )
                // A non-zero code or a missing body is handled like a network error: every message
                // is reported FAIL.
                if (response.code != 0 || response.data == null) {
                    throw Exception("something wrong")
                }
                response
            } catch (th: Throwable) {
                // On failure each message still gets a result, so callers always receive one entry
                // per input message.
                return@withContext msgList.map { message ->
                    TranslatedResult(
                        msgId = message.msgId,
                        translations = emptyMap(),
                        status = TranslationStatus.FAIL
                    )
                }
            }
            handleTranslateResponse(msgList, translateResp)
        }

    private fun handleTranslateResponse(
        msgList: List<TranslationMessage>,
        translateResp: BaseResponse<TranslateResponseData>
    ): List<TranslatedResult> {
        // A missing body is treated as an empty response, so every message with text ends up FAIL
        // rather than throwing.
        val data = kotlin.run {
            translateResp.data ?: TranslateResponseData()
        }

        return msgList.map { message ->
            // texts without a translation are left out
            val translations = message.contentList.mapNotNull { text ->
                data.translations[text]?.let { text to it }
            }.toMap()

            TranslatedResult(
                msgId = message.msgId,
                translations = translations,
                status = if (message.contentList.size == translations.values.count { it.isNotEmpty() }) {
                    TranslationStatus.SUCCESS
                } else {
                    TranslationStatus.FAIL
                }
            )
        }
    }

    private fun parseMessage(processingMsg: Any): TranslationMessage? {
        // Returns null until setStrategy() has been called.
        val processingMessage = strategy ?: return null
        val msgId = processingMessage.getMessageId(processingMsg)
        val raw = processingMessage.getContent(processingMsg)
        val ext = processingMessage.getExtra(processingMsg)
        var translationMessage =
            TranslationMessage(msgId, if (raw.isEmpty()) emptyList() else listOf(raw))
        // Greeting cards also carry question texts, which are added after the main text so they
        // are translated with it.
        if (ext["type"] == "card_greeting") {
            val data = CardGreetingExtra.create(ext)
            translationMessage = translationMessage.copy(
                contentList = translationMessage.contentList + data.questions.map { it.content })
        }
        return translationMessage
    }

    @MainThread
    fun fetchInputBoxTranslation(
        key: String,
        translationModel: List<TranslationModel>,
    ): Deferred<TranslationResult> {
        val config = configState.value
        // The id combines the key with mode and both language codes, so changing any of them in
        // the config starts a separate request instead of reusing an old result.
        val requestId =
            "{$key}_${config.mode}_${config.sourceLang.code}_${config.targetLang.code}"
        val iterator = inFlightRequests.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Completed entries for other request ids are dropped so the map does not grow without
            // bound; the entry for the current id is kept so a finished result can be returned
            // again without a new request.
            if (entry.key != requestId && entry.value.isCompleted) {
                iterator.remove()
            }
        }
        val ongoingRequest = inFlightRequests[requestId]
        // A pending or already completed request with the same id is shared. A cancelled one is
        // replaced by a fresh request below.
        if (ongoingRequest != null && !ongoingRequest.isCancelled) {
            return ongoingRequest
        }

        val completableRequest = CompletableDeferred<TranslationResult>()
        val targetLangCode = config.targetLang.code
        // In AUTO mode the mode's name is sent as the source language instead of a concrete
        // language code.
        val srcLangCode = if (config.mode == TranslationMode.AUTO) {
            TranslationMode.AUTO.toString()
        } else {
            config.sourceLang.code
        }

        // Registered before the launch so that a second call on the main thread in the meantime
        // finds this deferred and does not send a duplicate request.
        inFlightRequests[requestId] = completableRequest

        // Runs outside this manager's scope, so dispose() does not cancel a request already sent;
        // the deferred is still completed either way.
        GlobalScope.launch(AppDispatchers.io()) {
            try {
                val translateResp = await(
                    serviceClient.translate(
                        CustomerServiceAPI4bClient.TranslateRequest(
                            reqList = translationModel.map {
                                TranslateInfo(
                                    text = it.text,
                                    scene = "",
                                    bizKey = conversationShortId,
                                    translations = it.placeholders.associateBy { i -> i }
                                )
                            },
                            targetLang = targetLangCode,
                            srcLang = srcLangCode
                        )
                    )
                )

                val translationMap =
                    translateResp.data?.translations ?: throw Exception("something wrong")
                val nonEmptyTranslations = translationMap.filterValues { it.isNotEmpty() }

                // Every input model must come back with a non-empty translation; one missing or
                // empty entry fails the whole request.
                if (nonEmptyTranslations.size != translationModel.size) {
                    throw Exception("something wrong")
                }

                val result =
                    TranslationResult(
                        translations = translationMap,
                        translation = translationMap[translationModel.first().text] ?: "",
                        targetLang = targetLangCode,
                        srcLang = srcLangCode
                    )
                completableRequest.complete(result)
            } catch (th: Throwable) {
                completableRequest.completeExceptionally(th)
            }
        }
        return completableRequest
    }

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
     * Cancels config fetches and submitted batches still running in this scope.
     */
    fun dispose() {
        scope.cancel()
    }

    fun setStrategy(strategy: TooltipBundle) {
        this.strategy = strategy
    }

    @MainThread
    fun submitMessages(messages: List<Any>, isRefreshTranslation: Boolean) {
        // Without a strategy no message can be parsed, so nothing is submitted.
        if (strategy == null) return
        val translationConfig = configState.value
        if (!translationConfig.enabled) return
        Logger.info(TAG, "submitMessages: message count:${messages.size}")

        scope.launch {
            val translatedResultMap = _translationResults.value.toMutableMap()

            messages.forEach { msg ->
                val message = parseMessage(msg) ?: return@forEach
                // Without a refresh, a message is skipped only if it was submitted before and
                // already has a stored result, so earlier failures are retried.
                if (!isRefreshTranslation && submittedMessageIds.contains(message.msgId) && translatedResultMap.containsKey(
                        message.msgId
                    )
                ) return@forEach

                // Refreshes do not record ids, so a refresh never causes later normal submissions
                // to be skipped.
                if (!isRefreshTranslation) submittedMessageIds.add(message.msgId)

                // Messages are translated one request at a time, in order, inside a single
                // coroutine.
                val translateResp =
                    fetchTranslationFormHttp(listOf(message))

                translateResp.forEach { result ->
                    if (result.status == TranslationStatus.SUCCESS) {
                        translatedResultMap[result.msgId] = result
                        // A copy is emitted so that collectors never see the working map being
                        // changed afterwards.
                        _translationResults.emit(translatedResultMap.toMap())
                    }
                }
            }
        }
    }

    fun toggleExpanded(messageId: String) {
        val currentState = expandedStates.value
        // A message with no recorded state counts as expanded, so the first toggle collapses it.
        val nextState = !(currentState[messageId] ?: true)
        expandedStates.value = currentState + (messageId to nextState)
    }

    companion object {
        /**
         * A cutoff timestamp computed once, when the class is first loaded. For example, 7 expire
         * days subtracts 7 × 86,400,000 = 604,800,000 ms from the time of loading.
         */
        private val translationExpireMs =
            System.currentTimeMillis() - ServiceLocator.get(IMSetting::class.java)
                .getIMConfig().translationExpireDays * 24 * 60L * 60L * 1000

        suspend fun fetchChatLevelConfig(
            serviceClient: CustomerServiceAPI4bClient,
            conversationShortId: String
        ): Flow<ApiResult<BaseResponse<GetConversationTranslationInfoResponseData>>> {
            val call =
                serviceClient.getConversationTranslationInfo(conversationShortId)
            val config = CacheConfig<BaseResponse<GetConversationTranslationInfoResponseData>>(
                typeToken = object : TypeToken<BaseResponse<GetConversationTranslationInfoResponseData>>() {}
            )
            // The config response goes through the disk cache, so the collector may receive more
            // than one result for a single fetch.
            config.setCacheType(CacheType.DISK_CACHE)
            return requestWithCache(call, config)
        }

        fun isTranslationFeatureEnable(): Boolean {
            return ServiceManager.getService(
                IPigeonInfoService::class.java,
                "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
            )
                .getEnabledFeatures()
                .contains(PigeonFeature.TRANSLATION.key)
        }

        fun getTranslationExpireMs(): Long = translationExpireMs
    }
}
