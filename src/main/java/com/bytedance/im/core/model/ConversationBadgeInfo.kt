package com.bytedance.im.core.model

/**
 * A conversation's badge as a pull's answer gives it: the unread count and its version, -1 when absent.
 */
data class ConversationBadgeInfo(val conversationId: String, val badgeCount: Int, val badgeVersion: Long)
