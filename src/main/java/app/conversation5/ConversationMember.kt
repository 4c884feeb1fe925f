/*
 * Member entry with optional nickname and user id, held in InboxPage.items.
 */
package app.conversation5

interface ConversationMember {
    val nickname: String?
    val userId: Long?
}
