/*
 * One inbox page as returned by parseInboxPage, carrying its cursor onward.
 */
package app.conversation5

interface InboxPage {
    val items: MutableList<app.conversation5.ConversationMember>
    val lastMessage: chat3.Message2?
    val count: Int
    val nextCursor: Long
}
