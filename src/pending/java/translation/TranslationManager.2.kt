/*
 * Coordinates translation for one conversation: it loads the conversation's translation settings
 * into a state flow, turns visible chat messages into translation tasks through a pluggable
 * strategy, sends them to the translate endpoint and publishes per-message results keyed by
 * message ID. Settings are loaded by fetchConfig at construction and again when the user changes
 * them, and each new settings value clears the published results. Message submission does nothing
 * until setStrategy has been called and the current settings report translation as enabled.
 * Input-box translation is a separate path that reuses identical requests through a map of
 * CompletableDeferred values. Message work runs in a supervisor scope on the main dispatcher that
 * cancel tears down.
 */
package translation

import androidx.annotation.MainThread
import api.ApiServiceFactory
import com.bytedance.i18n.magellan.infra.appcontext.IDomainProvider
import app.cache.CacheConfig
import cache.CacheStrategy
import cache.asCachedFlow
import card.CardGreeting
import com.bytedance.janus.mobile.BaseResponse
import com.selralin.seller.business.chatting.settings.IMSetting
import dispatchers.AppDispatchers
import im.cs.data.TranslateLangInfo
import im.cs.data.TranslationConfig
import im.cs.shop.serv.CustomerServiceAPI4bClient
import im.cs.shop.serv.GetConversationTranslationInfoResponseData
import im.cs.shop.serv.TranslateInfo
import im.cs.shop.serv.TranslateResponseData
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
import logging.Logger2 as Logger
import model.InputTranslation
import model.MessageTranslation
import translation2.TranslationMode
import model.TranslationModel
import translation2.TranslationSettings
import translation2.TranslationStatus
import translation2.TranslationTask
import network.NetworkResult
import network.await
import pigeonscene.SceneType
import pigeon.service.PigeonInfoService as IPigeonInfoService
import app.registry.ServiceRegistry as ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import strategy.TranslationStrategy

/**
 * 翻译管理类
 * @param conversationShortId 会话的id
 */
class TranslationManager(private val conversationShortId: String) {
    // 用于判断如何映射翻译相关参数
    private var strategy: TranslationStrategy? = null

    // 翻译配置状态流，默认未启用
    private val configState = MutableStateFlow(TranslationSettings())

    // 已请求过的message ID集合，用于去重
    private val requestedIds = mutableSetOf<String>()

    // 存储翻译结果的状态流，key为message ID
    private val translationResults = MutableStateFlow<Map<String, MessageTranslation>>(emptyMap())

    // 管理消息可见性的状态，key为message ID，value为是否可见的布尔状态
    private val visibilityState = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    // 翻译管理器专用的协作作用域
    private val scope = CoroutineScope(SupervisorJob() + AppDispatchers.mainDispatcher)

    // 用于去重请求的Deferred结果
    private val inflightRequests = mutableMapOf<String, CompletableDeferred<InputTranslation>>()

    // 客户服务API客户端实例化
    private val client: CustomerServiceAPI4bClient = ApiServiceFactory.create(
        "https://${
            ServiceManager.getService(
                IDomainProvider::class.java,
                "com/bytedance/i18n/magellan/infra/appcontext/IDomainProvider"
            ).domain()
        }/",
        CustomerServiceAPI4bClient::class.java
    )

    /**
     * The first coroutine collects the settings flow; a StateFlow hands over its current value at
     * once, so the results are cleared right away and afterwards only when a value unequal to the
     * previous one is set. The second coroutine loads settings, and runCatching swallows a failure
     * so the initial settings stay in place.
     */
    init {
        scope.launch {
            // 配置变化时清空已请求记录与翻译结果
            configState.collect {
                requestedIds.clear()
                translationResults.value = emptyMap()
            }
        }
        scope.launch {
            runCatching {
                fetchConfig()
            }
        }
    }

    /**
     * cacheCutoffMillis is computed once, when the companion is initialised: the current time
     * minus translationCacheDays whole days, e.g. 7 days gives 7 × 86,400,000 = 604,800,000 ms
     * before that moment, and it does not move forward afterwards.
     */
    companion object {
        // 缓存截止时间
        private val cacheCutoffMillis: Long = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * SettingsManager.obtain(
            IMSetting::class.java
        ).imConfig.translationCacheDays

        /**
         * 获取缓存的cutoff时间
         */
        val cacheCutoff: Long
            get() = cacheCutoffMillis

        // 拉取会话的翻译配置，优先使用磁盘缓存
        suspend fun fetchTranslationInfo(
            api: CustomerServiceAPI4bClient,
            conversationShortId: String
        ): Flow<NetworkResult<BaseResponse<GetConversationTranslationInfoResponseData>>> {
            // The conversation request is wrapped in a flow backed by a disk cache, with the fixed
            // cutoff passed to the cache config as its provider.
            return api.getConversationTranslationInfo(conversationShortId).asCachedFlow(
                CacheConfig<BaseResponse<GetConversationTranslationInfoResponseData>>(provider = { cacheCutoff }).apply {
                    cacheStrategy = CacheStrategy.DISK_CACHE
                }
            )
        }

        /**
         * True only when the registered info service lists the translation scene code among its
         * supported scene IDs; it ignores the conversation's own settings.
         */
        fun isTranslationEnabled(): Boolean {
            return ServiceManager.getService(
                IPigeonInfoService::class.java,
                "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
            ).supportedSceneIds.contains(
                SceneType.TRANSLATION.code
            )
        }
    }

    /**
     * 设置翻译策略的方法
     * @param strategy 翻译映射策略实例
     */
    fun setStrategy(strategy: TranslationStrategy) {
        // The strategy is read again on every submit, so a replacement applies to later
        // submissions only.
        this.strategy = strategy
    }

    /**
     * 访问配置状态
     */
    fun getConfigStateFlow(): StateFlow<TranslationSettings> = configState

    /**
     * 获取翻译结果流
     */
    val translationResultsFlow: Flow<Map<String, MessageTranslation>>
        get() = translationResults

    /**
     * 获取可见性状态流
     */
    val visibilityStateFlow: StateFlow<Map<String, Boolean>>
        get() = visibilityState

    /**
     * 提交当前所见的消息进行翻译
     * @param messages 需要翻译的消息列表
     * @param onlyCache 是否仅使用缓存
     */
    @MainThread
    fun submitMessages(messages: List<Any>, onlyCache: Boolean) {
        // The strategy is captured once here, so the launched coroutine keeps using this instance
        // even if setStrategy replaces it meanwhile.
        val scoped = strategy ?: return

        // The enabled flag is checked at call time; messages submitted before settings arrive are
        // dropped, not queued.
        if (!configState.value.isEnable) {
            return
        }

        Logger.i("AbsTranslationManager", "submitMessages: message count:${messages.size}")

        // Launched on the manager's own scope so that cancel stops pending batches.
        scope.launch {
            submitMessagesInternal(messages, onlyCache, scoped)
        }
    }

    /**
     * 内部方法: 提交消息进行翻译
     * @param messages 需要翻译的消息列表
     * @param onlyCache 是否仅使用缓存
     * @param strategy 翻译映射策略
     */
    private suspend fun submitMessagesInternal(
        messages: List<Any>,
        onlyCache: Boolean,
        strategy: TranslationStrategy
    ) {
        // Each message becomes one task; a message with empty content and no greeting questions
        // yields a task with no texts to translate.
        val messageItems = messages.mapNotNull { message ->
            buildMessageItem(message, strategy)
        }
        // Returning here skips the network call and leaves the previously published results as
        // they are.
        if (messageItems.isEmpty()) {
            return
        }
        // 发起请求获取翻译结果
        val requestresults = fetchTranslationFormHttp(messageItems)

        // The published map is replaced by this batch alone; if two tasks share an ID, associateBy
        // keeps the later one.
        translationResults.value = requestresults.associateBy { it.msgId }

    }

    /**
     * 切换指定消息的可见性，通常由用户操作触发
     * @param messageId 消息ID
     */
    fun toggleMessageVisibility(messageId: String) {
        // A missing entry counts as visible, so the first toggle of an unknown ID stores false and
        // the next one stores true.
        val currentVisibility = visibilityState.value[messageId] ?: true
        // A new map is built so the StateFlow sees an unequal value and emits it.
        visibilityState.value = visibilityState.value + (messageId to !currentVisibility)
    }

    /**
     * 取消所有翻译任务和协程
     */
    fun cancel() {
        // After the scope is cancelled, further launches on it do not run, so the manager cannot
        // be reused; input-box requests started in GlobalScope are not affected.
        scope.cancel()
    }

    /**
     * 配置变更由用户触发时的处理方法，重新拉取配置
     */
    fun onConfigChangedByUser() {
        // Same reload as in init; a successful response replaces the settings, which clears the
        // results through the collector started in init.
        scope.launch {
            runCatching {
                fetchConfig()
            }
        }
    }

    /**
     * 构建消息项，根据策略解析消息内容
     * @param message 原始消息对象
     * @return 用于翻译的任务（策略未设置时返回null）
     */
    private fun buildMessageItem(message: Any): TranslationTask? {
        val strategy = strategy ?: return null
        return buildMessageItem(message, strategy)
    }

    private fun buildMessageItem(message: Any, strategy: TranslationStrategy): TranslationTask? {
        val id = strategy.getMessageId(message)
        // 根据策略解析消息内容
        val data = strategy.getContent(message)
        // 提取消息平台内容
        val mismatch = strategy.getExt(message)

        // The main content becomes the first text unless it is empty, e.g. "hi" gives ["hi"] and
        // "" gives [].
        var transform = TranslationTask(id, if (data.isEmpty()) emptyList() else listOf(data))
        // 处理不同类型的消息


        if (mismatch["type"] == "card_greeting") {
            // For card greetings the ext map is parsed and each question text is appended after
            // the content, e.g. content "Hello" with questions "Q1" and "Q2" gives ["Hello", "Q1",
            // "Q2"], all sent under the same message ID.
            val cardGreeting = CardGreeting.parse(mismatch)
            val datas = transform.originText.toMutableList()
            val questions = cardGreeting.questionList.map {
                it.questionText
            }
            datas.addAll(questions)
            transform = transform.copy(originText = datas, )
        }
        return transform
    }

    /**
     * 获取配置信息
     * 从服务器获取会话配置
     */
    private suspend fun fetchConfig() {
        // Every Success emission whose data is non-null overwrites the settings; Failure emissions
        // and null data leave the current settings unchanged.
        fetchTranslationInfo(client, conversationShortId).collect {

                when (it) {
                    is NetworkResult.Failure -> {
                        // 请求失败时不更新配置
                    }
                    is NetworkResult.Success -> {
                        // 请求成功，处理配置数据
                        val response = it.data
                        val data = response.data

                        if (data != null) {
                            val config = TranslationConfig(
                                isenable = data.isOpenTranslation,
                                transType = data.transType,
                                transSourceLang = data.transSourceLang,
                                transTargetLang = data.transTargetLang
                            )

                            // Each entry of the server's language map is copied into a
                            // TranslateLangInfo under the same key.
                            val langMap = data.sourceToTargetLangs.mapValues {
                                TranslateLangInfo(
                                    starlingKey = it.value.starlingKey,
                                    targetLangs = it.value.targetLangs,
                                    translatedLang = it.value.translatedLang
                                )
                            }

                            // When fromServerConfig returns null, a fresh default
                            // TranslationSettings is stored in its place.
                            configState.value =
                                TranslationSettings.fromServerConfig(config, langMap) ?: TranslationSettings()
                        }
                    }
                }
            }
    }


    /**
     * Runs on the IO dispatcher; the settings are read once at the start, so a change during the
     * request does not alter the source language sent.
     */
    private suspend fun fetchTranslationFormHttp(messageItems: List<TranslationTask>): List<MessageTranslation> =
        withContext(AppDispatchers.ioDispatcher) {
            val config = configState.value
            val result = runCatching {
                // One TranslateInfo per original text, e.g. two tasks holding 1 and 3 texts give 4
                // entries in a single request.
                val datas = messageItems.map { message ->
                    message.originText.map { originalText ->
                        TranslateInfo(
                            message = originalText,
                            msgId = message.msgId,
                            conversationId = conversationShortId
                        )
                    }
                }.flatten()
                val request = CustomerServiceAPI4bClient.TranslateRequest(
                    datas,
                    config.sourceLang.code
                )
                client.translate(request).await()
            }.mapCatching { response ->
                val data = response.data
                // A non-zero code or missing data is turned into an exception so it takes the same
                // path as a network error.
                if (response.code != 0 || data == null) {
                    throw Exception("something wrong")
                }
                data
            }
            // 请求失败时所有消息都标记为失败
            if (result.exceptionOrNull() != null) {
                // On any failure every task still gets one entry, marked FAIL with an empty
                // translation map.
                return@withContext messageItems.map { message ->
                    MessageTranslation(
                        msgId = message.msgId,
                        translationResultPerOrigin = emptyMap(),
                        status = TranslationStatus.FAIL,
                    )
                }
            }
            // Translations are looked up by original text rather than by message ID, so equal
            // texts in different messages share one translation.
            val translatedTextMap: Map<String, String> =
                result.getOrDefault(TranslateResponseData()).translatedTextMap
            // 构造结果
            val resultlist = messageItems.map { message ->
                // 对于每条message的每个originText，查找翻译结果
                val translationMap = message.originText.associateWith { originText ->
                    translatedTextMap[originText]
                }

                // Texts with no translation in the response are dropped from the per-message map.
                val translationResults = translationMap.filter { it.value != null }.mapValues { it.value!! }
                // SUCCESS needs a non-empty translation for every original text, e.g. 3 texts with
                // 2 non-empty translations give FAIL.
                val messageResult = MessageTranslation(
                    msgId = message.msgId,
                    translationResultPerOrigin = translationResults,
                    status = if (message.originText.size == translationResults.filter { it.value.length > 0 }.size) {
                        TranslationStatus.SUCCESS
                    } else {
                        TranslationStatus.FAIL
                    },
                )

                messageResult
            }
            resultlist
        }


    /**
     * 获取输入框内容的翻译，相同请求复用结果
     */
    @MainThread
    fun fetchInputBoxTranslation(
        key: String,
        translationModel: List<TranslationModel>,
    ): Deferred<InputTranslation> {
        // Settings are read once per call; the languages and mode used below come from this
        // snapshot.
        val config = configState.value
        val currentLanguage = config.targetLang.code
        // In AUTO mode the mode's string form is sent as the detect language; otherwise the
        // configured source language code is sent.
        val sourceLanguage = if (config.mode == TranslationMode.AUTO) {
            TranslationMode.AUTO.toString()
        } else {
            config.sourceLang.code
        }

        // The identifier combines the key, mode, source and target, so the same key under
        // different settings starts a separate request.
        val requestIdentifier = "{$key}" + "_" + config.mode + "_" + config.sourceLang.code + "_" + config.targetLang.code

        // Remove outdated completed requests for different content.
        val iterator = inflightRequests.iterator()
        // Finished entries for other identifiers are removed, while the current identifier and
        // requests still running are kept.
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key != requestIdentifier && entry.value.isCompleted) {
                iterator.remove()
            }
        }

        // Reuse the current request result.
        inflightRequests[requestIdentifier]?.takeIf { !it.isCancelled }?.let { return it }

        // Reached when no entry exists or the stored one was cancelled. An entry that completed
        // with an error is not cancelled, so it is handed back again for the same identifier
        // rather than retried.
        val result = CompletableDeferred<InputTranslation>()
        // The deferred is stored before the launch, so another call with the same identifier on
        // the main thread receives this same deferred.
        inflightRequests[requestIdentifier] = result

        // Started in GlobalScope on IO, so cancel on the manager does not stop it.
        GlobalScope.launch(AppDispatchers.ioDispatcher) {
            val requestResult = runCatching {
                // Message ID is left empty here; each whitelist entry maps to itself in
                // unspecifiedCodeMaps.
                val datas = translationModel.map { message ->
                    TranslateInfo(
                        message = message.text,
                        msgId = "",
                        conversationId = conversationShortId,
                        unspecifiedCodeMaps = message.whiteList.associateBy { it }
                    )
                }
                val request = CustomerServiceAPI4bClient.TranslateRequest(
                    datas,
                    currentLanguage,
                    detectLanguage = sourceLanguage
                )
                client.translate(request).await()
                    .run {
                        data ?: throw Exception("something wrong")
                    }
                    .run {
                        translatedTextMap ?: throw Exception("something wrong")
                    }.apply {
                        // The count of non-empty translations must equal the number of models,
                        // e.g. 2 models with one non-empty translation throws.
                        if (filter { it.value.length > 0 }.size != translationModel.size) {
                            throw Exception("something wrong")
                        }
                    }
                    .run {
                        // The result holds the full map plus the first model's translation, or ""
                        // if absent; an empty model list throws here, inside runCatching, so the
                        // deferred fails.
                        val origin = translationModel.first().text
                        InputTranslation(
                            this@run,
                            get(origin) ?: "",
                            sourceLanguage,
                            currentLanguage
                        )
                    }
            }

            // An error completes the deferred exceptionally, so callers awaiting it receive that
            // exception.
            requestResult.exceptionOrNull()?.let { error ->
                result.completeExceptionally(error)
                return@launch
            }
            result.complete(requestResult.getOrThrow())
        }
        return result
    }
}
