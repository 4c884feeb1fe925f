package app.chatting.savedreply

import im.cs.data.QuickReplyGroup

/**
 * Описание:事件 分组重命名
 */
data class GroupRenameEvent(val group: QuickReplyGroup, val pageFrom: PageSource)
