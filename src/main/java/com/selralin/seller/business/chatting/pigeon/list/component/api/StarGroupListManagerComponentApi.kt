/*
 * Paged contract over a StateFlow of Conversation. Refresh reports a MessageKind but loadMore
 * reports an ActionResult, so callers handle two result types.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi

import app.conversation5.Conversation
import im.message.ActionResult
import im.message.MessageKind

import kotlinx.coroutines.flow.StateFlow

interface StarGroupListManagerComponentApi : IPigeonComponentApi {
    fun serviceStarListFlow(): StateFlow<List<Conversation>>
    suspend fun refresh(): MessageKind
    suspend fun loadMore(): ActionResult
}
