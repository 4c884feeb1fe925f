/*
 * Paged contract over a StateFlow of ConversationInfo. Both suspend calls return different types:
 * MessageKind for refresh and ActionResult for loadMore.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

import im.message.ActionResult
import im.message.MessageKind
import im.cs.data.ConversationInfo

import kotlinx.coroutines.flow.StateFlow

interface StartListManagerComponentApi: IPigeonComponentApi {
    fun serviceStartListFlow(): StateFlow<List<ConversationInfo>>
    suspend fun refresh(): MessageKind
    suspend fun loadMore(): ActionResult
}
