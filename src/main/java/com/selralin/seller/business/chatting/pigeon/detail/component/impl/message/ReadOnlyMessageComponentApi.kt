/*
 * Sets out a message component that only reads. Implementers must provide the message list flow,
 * the detail status flow, both paging calls with their LoadState flows, and the observer setter.
 * Every inherited send, delete and add-or-update method here has an empty default body. Calling
 * one of them stores, sends or removes nothing and throws nothing, and any listener or callback
 * passed in is never invoked.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import im.pigeon.api.PigeonCallback
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import com.selralin.seller.business.chatting.pigeon.detail.component.api.message.IBizMessageComponentApi
import com.bytedance.tts.pigeon.model.CardMessageExtra
import im.message.MessageExtra
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import app.conversation6.MessageListener
import chat3.Message2 as Message
import im.message.listener.EmptyMessageListener
import pigeon.state.PigeonStatus
import im.message.LoadState
import message.starling.UIMessageBaseInfo

/**
 * 只读 Message Component API
 * 
 * 该接口继承 IBizMessageComponentApi，
 * 发送、删除、更新等写入操作的默认实现均为空操作。
 * 
 * 核心功能：
 * - 消息列表流 (messageListFlow)
 * - 详情页状态流 (detailStatusFlow)
 * - 向上/向下分页加载 (loadOlderMessages / loadNewerMessages)
 */
interface ReadOnlyMessageComponentApi : IBizMessageComponentApi {
    
    // ==================== 核心分页加载能力 ====================
    
    /**
     * 初始化消息列表
     */
    override fun initMessageList()

    /**
     * Each paging direction has its own LoadState StateFlow, so older and newer loads report
     * progress separately.
     */
    override suspend fun loadOlderMessages()
    override suspend fun loadNewerMessages()
    override fun loadOlderStatusFlow(): StateFlow<LoadState>
    override fun loadNewerStatusFlow(): StateFlow<LoadState>

    // ==================== 消息变更订阅 ====================

    /**
     * 获取消息列表流
     *
     * @return 消息列表流
     */
    override fun messageListFlow(): Flow<List<UIMessageBaseInfo>>

    /**
     * 订阅详情页状态流
     * 
     * @return 详情页状态流
     */
    override fun detailStatusFlow(): StateFlow<PigeonStatus>

    /**
     * Nothing is deleted, whether isLocal is true or false.
     */
    override suspend fun deleteMessage(message: Message, isLocal: Boolean) {

    }

    /**
     * The message is not sent, and neither messageListener nor customSendLogic is called.
     */
    override suspend fun sendMessage(
        message: Message,
        messageListener: MessageListener?,
        customSendLogic: (suspend (Message) -> PigeonMessageSenderComponentApi.SendResult)?
    ) {

    }

    override suspend fun sendTextMessage(
        content: String,
        ext: Map<String, String>,
        messageListener: MessageListener?
    ) {

    }

    override suspend fun sendRichTextMessage(
        content: String,
        contentExt: String,
        messageListener: MessageListener?
    ) {

    }

    override suspend fun sendMessage(
        extra: MessageExtra,
        ext: Map<String, String>
    ) {

    }

    /**
     * Both arguments may be null, and neither is used.
     */
    override suspend fun sendCardMessage(message: Message?, cardExtra: CardMessageExtra?) {

    }

    /**
     * Nothing is added or updated, and the listener never gets a callback, so a caller waiting on
     * it gets no result.
     */
    override fun addOrUpdateMessage(message: Message, listener: PigeonCallback<Message>?) {

    }

    /**
     * This stays abstract, so each implementer decides how to keep or drop the observer. The
     * signature allows null.
     */
    override fun setCommonMessageObserver(observer: EmptyMessageListener?)
}
