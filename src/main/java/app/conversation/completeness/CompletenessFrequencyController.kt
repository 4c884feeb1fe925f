/*
 * Declares the throttling contract for completeness checks: record when an inbox or conversation
 * was checked, ask whether another check is due, and read the repair switches.
 */
package app.conversation.completeness

internal interface CompletenessFrequencyController {

    fun recordConversationCheck(inbox: Int)

    fun shouldCheckConversation(inbox: Int): Boolean

    fun recordMessageCheck(conversationId: String)

    fun shouldCheckMessages(conversationId: String): Boolean

    fun isConversationRepairEnabled(): Boolean

    fun isMessageRepairEnabled(): Boolean
}
