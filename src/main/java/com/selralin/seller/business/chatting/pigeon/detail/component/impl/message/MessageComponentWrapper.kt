/*
 * Routes message work to one of two message components, the mutable one for a current conversation
 * and the read-only one otherwise, and re-exposes its state through flows owned here.
 * initMessageList starts the chosen component, then launches one job on the container scope that
 * copies its detail, older-load and newer-load statuses into the local StateFlows. The same job
 * passes the component's message list, user, operator and shop info and two translation flows to
 * combine with MessageListMerger, collecting the results into MessageListSink. Load, send and
 * delete calls are forwarded as they come, and the job is cancelled on re-init or when enter
 * params change.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import app.registry.ServiceRegistry
import chat3.Message2
import com.selralin.seller.business.chatting.conversation_detail.translation.manager.TranslationManager
import com.bytedance.tts.pigeon.GECPigeon
import com.bytedance.tts.pigeon.container.ComponentDelegate
import com.bytedance.tts.pigeon.container.component.ComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.protocol.IConversationDetailContainer
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.pigeon.detail.component.api.TranslationComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.message.IBizMessageComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.message.MessageComponentWrapperApi
import com.selralin.seller.business.chatting.pigeon.detail.component.impl.SellerConversationDetailComponent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.bytedance.tts.pigeon.model.CardMessageExtra
import im.message.LoadState
import im.message.MessageExtra
import pigeon.service.PigeonInfoService
import message.starling.UIMessageBaseInfo
import im.message.listener.EmptyMessageListener
import pigeon.state.PigeonStatus
import im.pigeon.api.PigeonCallback
import app.chat.setting.combine
import executor.ExecutorDispatchers
import app.conversation6.MessageListener

/**
 * 对 Pigeon 消息组件的包装：
 * 1. 根据 Pigeon 的 Message Flow，获取底层的 origin message list（原始消息列表）
 * 2. 订阅 Seller 独有的其他信息（用户信息、操作人信息等）
 * 3. 将 1、2 与翻译信息（包括展开状态）合在一起，合成组件最终向外提供的 Message Flow
 * 4. 开启翻译时，向翻译组件提交消息
 */
@ComponentApi(MessageComponentWrapperApi::class)
class MessageComponentWrapper(
    gecPigeon: GECPigeon, container: IConversationDetailContainer
) : SellerConversationDetailComponent(gecPigeon, container), MessageComponentWrapperApi {

    /**
     * Looked up from gecPigeon by API class; delegate() returns this one only when the enter
     * params are CurrentConversationEnterParams.
     */
    private val mutable by ComponentDelegate<MutableMessageComponentApi>(this.gecPigeon, MutableMessageComponentApi::class)
    private val readOnly by ComponentDelegate<ReadOnlyMessageComponentApi>(this.gecPigeon, ReadOnlyMessageComponentApi::class)
    internal val translationComponent by ComponentDelegate<TranslationComponentApi>(this.gecPigeon, TranslationComponentApi::class)

    private val infoService = ServiceRegistry.first(
        PigeonInfoService::class.java, "com/selralin/seller/business/pigeon/service/IPigeonInfoService"
    )

    // 合成后的最终消息列表，以及从 delegate 同步过来的各类状态
    internal val messageListFlow = MutableStateFlow<List<UIMessageBaseInfo>>(emptyList())
    /**
     * These three start at Idle/IDLE and only change while the job from initMessageList is
     * mirroring the delegate, so callers may read them before init.
     */
    internal val detailsStatusFlow = MutableStateFlow<PigeonStatus>(PigeonStatus.Idle)
    internal val loadingStatusFlow = MutableStateFlow(LoadState.IDLE)
    internal val loadingNewStatusFlow = MutableStateFlow(LoadState.IDLE)

    // 区分当前会话和历史会话：当前会话使用可变的实现，历史会话使用只读的实现
    internal fun delegate(): IBizMessageComponentApi =
        if (container.enterParams is ConversationDetailEnterParams.CurrentConversationEnterParams) {
            // Evaluated on every call, so after onEnterParamsUpdate later calls can reach the
            // other implementation without re-creating this wrapper.
            mutable
        } else {
            readOnly
        }

    /**
     * Parent of every subscription started in initMessageList; cancelling it also stops the child
     * launches and the combine collection.
     */
    private var job: Job? = null

    override fun detailStatusFlow(): StateFlow<PigeonStatus> {
        return detailsStatusFlow
    }

    /**
     * The delegate is initialised before subscribing, and any earlier job is cancelled so two
     * collectors never write the same flows.
     */
    override fun initMessageList() {
        delegate().initMessageList()
        // 重新初始化时，取消之前的订阅
        job?.cancel()
        // The inner launches are children of this job, so one cancel covers the status mirrors,
        // the observer and the list pipeline.
        job = container.scope.launch(ExecutorDispatchers.calcDispatcher) {
            launch {
                delegate().detailStatusFlow().collect {
                    // Hard cast, unlike the two loading flows below, which use as? and turn any
                    // other value, such as null, into LoadState.IDLE.
                    detailsStatusFlow.value = it as PigeonStatus
                }
            }
            launch {
                delegate().loadOlderStatusFlow().collect {
                    loadingStatusFlow.value = it as? LoadState ?: LoadState.IDLE
                }
            }
            launch {
                delegate().loadNewerStatusFlow().collect {
                    loadingNewStatusFlow.value = it as? LoadState ?: LoadState.IDLE
                }
            }
            // Read once per initMessageList, so a change to the feature flag only takes effect on
            // the next init.
            if (TranslationManager.isTranslationFeatureEnable()) {
                // 开启翻译的情况下，让翻译模块订阅消息数据
                launch(block = MessageListObserver(this@MessageComponentWrapper))
            }
            // The delegate's list flow is cast to Flow<List<UIMessageBaseInfo>> so it can be
            // combined with the info and translation flows.
            combine(
                // 订阅多个状态信息
                (delegate().messageListFlow() as Flow<List<UIMessageBaseInfo>>), // 消息列表
                infoService.userInfoMapFlow, // 用户信息
                infoService.observeOperatorInfos(), // 操作人信息
                infoService.observeShopInfoState(), // 店铺信息
                translationComponent.getFlow(), // 翻译信息
                translationComponent.getUIExpandStateFlow(), // 翻译展开状态
                MessageListMerger()
            ).collect(MessageListSink(this@MessageComponentWrapper))
        }
    }

    /**
     * Forwards to whichever delegate the current enter params select; progress is seen through
     * loadNewerStatusFlow, not a return value.
     */
    override suspend fun loadNewerMessages() {
        delegate().loadNewerMessages()
    }

    /**
     * Returns the mirrored flow, which keeps its last value after the job is cancelled.
     */
    override fun loadNewerStatusFlow(): StateFlow<LoadState> {
        return loadingNewStatusFlow
    }

    override suspend fun loadOlderMessages() {
        delegate().loadOlderMessages()
    }

    override fun loadOlderStatusFlow(): StateFlow<LoadState> {
        return loadingStatusFlow
    }

    override fun messageListFlow(): Flow<List<UIMessageBaseInfo>> {
        return messageListFlow
    }

    /**
     * Clears the common observer on the delegate selected by the enter params at destroy time.
     */
    override fun onContainerDestroyEvent() {
        super.onContainerDestroyEvent()
        setCommonMessageObserver(null)
    }

    override fun onEnterParamsUpdate(enterParams: ConversationDetailEnterParams) {
        // Only cancels; the flows keep their last values until initMessageList is called again.
        super.onEnterParamsUpdate(enterParams)
        // 会话参数更新后，取消之前的订阅
        job?.cancel()
    }

    override suspend fun sendCardMessage(
        message: Message2?, cardExtra: CardMessageExtra?
    ) {
        delegate().sendCardMessage(message, cardExtra)
    }

    /**
     * customSendLogic and messageListener are passed through unchanged; a null customSendLogic is
     * left to the delegate.
     */
    override suspend fun sendMessage(
        message: Message2, messageListener: MessageListener?, customSendLogic: (suspend (Message2) -> PigeonMessageSenderComponentApi.SendResult)?
    ) {
        delegate().sendMessage(message, messageListener, customSendLogic)
    }

    override suspend fun sendRichTextMessage(
        content: String, contentExt: String, messageListener: MessageListener?
    ) {
        delegate().sendRichTextMessage(content, contentExt, messageListener)
    }

    override suspend fun sendTextMessage(
        content: String, ext: Map<String, String>, messageListener: MessageListener?
    ) {
        delegate().sendTextMessage(content, ext, messageListener)
    }

    /**
     * Set on the current delegate only; switching enter params does not move the observer to the
     * other one.
     */
    override fun setCommonMessageObserver(commonMessageObserver: EmptyMessageListener?) {
        delegate().setCommonMessageObserver(commonMessageObserver)
    }

    override fun addOrUpdateMessage(
        message: Message2, listener: PigeonCallback<Message2>?
    ) {
        delegate().addOrUpdateMessage(message, listener)
    }

    override suspend fun deleteMessage(message: Message2, isLocal: Boolean) {
        delegate().deleteMessage(message, isLocal)
    }

    override suspend fun sendMessage(extra: MessageExtra, ext: Map<String, String>) {
        delegate().sendMessage(extra, ext)
    }
}
