/*
 * Component API for per-conversation meta info, held in a StateFlow map keyed by string ids. An
 * entry can be fetched directly with the suspending fetchMeta or queued in batches. Entries can be
 * removed or refreshed, and tags and stars are set through suspending calls that return an
 * ActionResult. Star events are exposed as string and flag pairs.
 */
package com.bytedance.tts.pigeon.paas.components.api

import com.bytedance.tts.pigeon.container.component.IPigeonComponentApi
import app.eventflow.EventFlow
import im.cs.data.ConversationMetaInfo
import im.cs.data.ConversationTag
import kotlinx.coroutines.flow.StateFlow
import im.message.ActionResult
import im.message.Result

interface MetaInfoManagerComponentApi : IPigeonComponentApi {

    fun metaInfoFlow(): StateFlow<Map<String, @JvmSuppressWildcards ConversationMetaInfo>>

    suspend fun fetchMeta(
        conversationId: String,
        skipMemoryCache: Boolean = false,
    ): Result<ConversationMetaInfo>

    /**
     * By default this wraps the id in a one-element list and delegates to
     * enqueueBatchMetaRequests, so implementers only need the batch form. Unlike the batch form,
     * skipMemoryCache has no default here.
     */
    fun enqueueSingleMetaRequest(
        conversationId: String,
        skipMemoryCache: Boolean,
    ) {
        enqueueBatchMetaRequests(listOf(conversationId), skipMemoryCache)
    }

    fun enqueueBatchMetaRequests(
        conversationIds: List<String>,
        skipMemoryCache: Boolean = false,
    )

    fun refresh()

    suspend fun removeMeta(
        conversationId: String
    )

    suspend fun setConversationTag(
        logicConversationId: String,
        conversationId: String,
        conversationTag: ConversationTag,
    ): ActionResult

    suspend fun setConversationStar(
        isCurrentConversation: Boolean,
        conversationId: String,
        isStar: Boolean,
    ): ActionResult

    fun starEventFlow(): EventFlow<Pair<String, Boolean>>
}
