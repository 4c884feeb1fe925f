package app.pigeon.conversationlist

/**
 * Wraps this repository with [MetaInfoWrapper].
 */
fun ConversationListRepo.wrapOperator(): ConversationListRepo = MetaInfoWrapper(this)
