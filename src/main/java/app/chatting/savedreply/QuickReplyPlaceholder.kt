package app.chatting.savedreply

/**
 * Описание:数据 占位
 */
class QuickReplyPlaceholder
