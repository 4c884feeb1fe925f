package com.selralin.seller.business.chatting.pigeon.detail.component.api.message

import im.message.listener.EmptyMessageListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow as h0_2

/**
 * 对外提供的消息相关的逻辑，用于包装IBizMessageComponentApi的实现类
 */
interface MessageComponentWrapperApi : IBizMessageComponentApi {
    /**
     * Redeclares the IBizMessageComponentApi members with identical signatures, so a wrapper can
     * forward each call to the implementation it wraps.
     */
    override fun setCommonMessageObserver(listener: EmptyMessageListener?)

    override fun messageListFlow(): Flow<*>

    override fun initMessageList()

    override fun detailStatusFlow(): h0_2<*>

    override fun loadOlderStatusFlow(): h0_2<*>

    override fun loadNewerStatusFlow(): h0_2<*>

    override suspend fun loadNewerMessages()

    override suspend fun loadOlderMessages()
}
