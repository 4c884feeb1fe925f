package com.bytedance.im.core.model

/**
 * The client's message cache (ImContext.messageCache): the messages of a conversation, found by
 * their ids.
 */
interface MessageCache
