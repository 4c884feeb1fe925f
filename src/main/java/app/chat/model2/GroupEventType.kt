/*
 * Events on a conversation group, such as add, delete, new message or participant update, with 0
 * unknown.
 */
package app.chat.model2

enum class GroupEventType(private val value: Int) {
    GroupUnknown(0),
    GroupAddConversation(1),
    GroupDeleteConversation(2),
    GroupConversationNewMsg(3),
    GroupConversationCoreInfoUpdate(4),
    GroupConversationParticipantsUpdate(5);
}
