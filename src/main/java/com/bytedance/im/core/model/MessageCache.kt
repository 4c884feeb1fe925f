package com.bytedance.im.core.model

import callback.ResultCallback
import com.bytedance.im.core.proto.MessageBody
import proto.MessageFetchEntry

/**
 * The client's message cache (ImContext.messageCache): the messages of a conversation, found by
 * their ids.
 */
interface MessageCache {
    /**
     * Fetches the conversation's messages with the entries' ids from the server; the callback gets
     * the messages found and the answer's log id, or the error.
     */
    fun fetchMessagesById(conversationId: String, entries: List<MessageFetchEntry>, callback: ResultCallback<Pair<List<MessageBody>, String>>)
}
