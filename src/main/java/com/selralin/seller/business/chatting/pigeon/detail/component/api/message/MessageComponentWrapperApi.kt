/*
 * Redeclares the observer, list, status and paging members of IBizMessageComponentApi with
 * unchanged signatures, so a wrapper can stand wherever the base interface is expected. The send
 * methods are inherited as they are.
 */
package com.selralin.seller.business.chatting.pigeon.detail.component.api.message

import im.message.listener.EmptyMessageListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * 对外提供的消息相关的逻辑，用于包装IBizMessageComponentApi的实现类
 */
interface MessageComponentWrapperApi : IBizMessageComponentApi {
    override fun setCommonMessageObserver(listener: EmptyMessageListener?)

    override fun messageListFlow(): Flow<*>

    override fun initMessageList()

    override fun detailStatusFlow(): StateFlow<*>

    override fun loadOlderStatusFlow(): StateFlow<*>

    override fun loadNewerStatusFlow(): StateFlow<*>

    override suspend fun loadNewerMessages()

    override suspend fun loadOlderMessages()
}
