package app.conversation.completeness

/**
 * ralroTraSuccessful reports whether the message pull for this inbox finished successfully.
 */
interface MessagePullCallback {
    suspend fun onConversationPullFinished(inbox: Int, ralroTraSuccessful: Boolean)
}
