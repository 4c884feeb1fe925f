/*
 * Declares the message operations of a conversation detail page on top of IBizMessageComponentApi:
 * initial and paged loading of messages, state flows for loading newer and older messages, a flow
 * of UI-ready messages and a common observer setter. It also exposes detailStatusFlow, which
 * reports the detail page's overall status as a PigeonStatus.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.impl.message

import im.message.LoadState
import com.selralin.seller.business.chatting.pigeon.detail.component.api.message.IBizMessageComponentApi
import pigeon.state.PigeonStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import im.message.listener.EmptyMessageListener
import message.starling.UIMessageBaseInfo

interface MutableMessageComponentApi :IBizMessageComponentApi {
    /**
     * 初始化消息列表，最后一条消息
     */
    override fun initMessageList()

    /**
     * 加载新消息
     */
    override suspend fun loadNewerMessages()

    /** 加载更早的消息
     *
     */
    override suspend fun loadOlderMessages()

    /**
     * 新消息加载状态
     */
    override fun loadNewerStatusFlow(): StateFlow<LoadState?>

    /**
     * 更早的消息加载状态
     */
    override fun loadOlderStatusFlow(): StateFlow<LoadState?>

    /**
     * all ui messages
     */
    override fun messageListFlow(): Flow<List<UIMessageBaseInfo>>

    /**
     * 设置通用消息监听
     */
    override fun setCommonMessageObserver(commonMessageObserver: EmptyMessageListener?)

    /**
     * Reports the detail page's overall loading status as a PigeonStatus state flow.
     */
    override fun detailStatusFlow(): StateFlow<PigeonStatus>
}
