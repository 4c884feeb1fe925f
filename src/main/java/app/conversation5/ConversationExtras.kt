/*
 * Timestamped string map, exposed as the settings of a Conversation.
 */
package app.conversation5

interface ConversationExtras {
    val timestamp: Long
    val extras: Map<String, String>
}
