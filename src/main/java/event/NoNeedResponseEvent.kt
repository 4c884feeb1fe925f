package event

/** Posted on the application bus when the server marks a conversation (its short id) as needing no response. */
data class NoNeedResponseEvent(val conversationShortId: String)
