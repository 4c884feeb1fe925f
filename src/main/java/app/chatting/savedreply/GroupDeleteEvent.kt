package app.chatting.savedreply

import im.cs.data.QuickReplyGroup

/**
 * Описание:事件 分组删除事件
 */
data class GroupDeleteEvent(val group: QuickReplyGroup, val pageFrom: PageSource)
