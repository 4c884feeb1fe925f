package pigeon.service

/** A conversation's id as the operation service takes it. */
typealias ConversationId = String

/** An operator's (customer service agent's) id as the operation service takes it. */
typealias OperatorId = String
