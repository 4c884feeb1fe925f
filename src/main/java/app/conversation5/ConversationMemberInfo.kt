/*
 * Member entry with a required uid and optional name, held in Conversation.members.
 */
package app.conversation5

interface ConversationMemberInfo {
    val uid: Long
    val name: String?
}
