package app.chatting.savedreply

import im.cs.data.QuickReplyGroup

/**
 * Описание: 事件(点击更多弹窗)
 */
data class GroupMorePopupEvent(val group: QuickReplyGroup)
