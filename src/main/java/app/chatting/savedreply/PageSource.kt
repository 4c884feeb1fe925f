/*
 * Marks which page, group list or reply list, a group event came from.
 */
package app.chatting.savedreply

enum class PageSource {
    GROUP_LIST,
    REPLY_LIST
}
