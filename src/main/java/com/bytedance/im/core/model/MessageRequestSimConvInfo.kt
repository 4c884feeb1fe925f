package com.bytedance.im.core.model

/**
 * A message request conversation's summary, what ConversationDao.getLastMessages maps each
 * conversation id to and what the message request manager keeps per conversation: its unread
 * count, the index of its last message, and whether it is a stranger's and whether it is risky.
 */
data class MessageRequestSimConvInfo(
    val unreadCount: Long = 0L,
    val index: Long = 0L,
    val isStranger: Boolean = false,
    val isRisky: Boolean = false
)
