/*
 * Declares the business message component contract by combining the container component interface
 * with the message sender interface. It exposes a message list flow and three status state flows,
 * all star-projected, so callers must cast to read values. Suspending calls page newer and older
 * messages, and rich-text and card sending sit alongside the inherited sender members.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.api.message

import app.conversation6.MessageListener
import chat3.Message2
import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import com.bytedance.tts.pigeon.paas.detail_page.component.api.PigeonMessageSenderComponentApi
import com.bytedance.tts.pigeon.model.CardMessageExtra
import im.message.listener.EmptyMessageListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Both supertypes are inherited, so an implementation must meet the sender contract as well as the
 * members below.
 */
interface IBizMessageComponentApi : IPigeonComponentApi, PigeonMessageSenderComponentApi {
    fun setCommonMessageObserver(listener: EmptyMessageListener?)

    /**
     * 消息列表
     */
    fun messageListFlow(): Flow<*>

    /**
     * 初始化消息状态
     */
    fun initMessageList()

    /**
     * 展示状态
     */
    fun detailStatusFlow(): StateFlow<*>

    /**
     * 加载历史消息的状态
     */
    fun loadOlderStatusFlow(): StateFlow<*>

    /**
     * 加载更新消息的状态
     */
    fun loadNewerStatusFlow(): StateFlow<*>

    /**
     * 加载更新的消息
     */
    suspend fun loadNewerMessages()

    /**
     * 加载历史的消息
     */
    suspend fun loadOlderMessages()

    /**
     * 发送富文本消息
     */
    suspend fun sendRichTextMessage(
        content: String,
        contentExt: String,
        messageListener: MessageListener?
    )

    /**
     * 发送card的消息
     */
    suspend fun sendCardMessage(
        message: Message2?,
        cardExtra: CardMessageExtra?
    )
}
