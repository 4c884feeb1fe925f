/*
 * Settable integer status plus a blocked check, exposed as Conversation.localState.
 */
package app.conversation5

interface ConversationStatus {
    fun setStatus(state: Int)
    fun isBlocked(): Boolean
}
