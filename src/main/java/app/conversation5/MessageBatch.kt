/*
 * Conversation page from queryConversations, with cursor and more-pages flag.
 */
package app.conversation5

interface MessageBatch {
    val items: MutableList<app.conversation5.Conversation>
    val cursor: Long
    val hasMore: Boolean
}
