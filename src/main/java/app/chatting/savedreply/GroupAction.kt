/*
 * Lists the three actions a quick-reply group's more menu can offer.
 */
package app.chatting.savedreply

/**
 * Описание:可操作的分组
 */
enum class GroupAction {
    RENAME,
    SEQUENCE,
    DELETE
}
