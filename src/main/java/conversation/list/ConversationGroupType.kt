/*
 * Lists the conversation groups that list state and drop cells select.
 */
package conversation.list

enum class ConversationGroupType {
    UNKNOWN, // 初始值
    CURRENT,
    UNREAD,
    UN_REPLY,
    DUE_SOON,
    STAR,
    HISTORY,
    UNASSIGNED,
    HIGH_PRIORITY
}
