package app.pigeon.conversationlist

import repository.RepositoryHolder

/**
 * Holder for the empty conversation list operator
 */
class EmptyListOperatorHolder(
    private val operator: EmptyConversationListRepo,
) : RepositoryHolder<EmptyConversationListRepo> {
    override fun getOperator(): EmptyConversationListRepo = operator
}
