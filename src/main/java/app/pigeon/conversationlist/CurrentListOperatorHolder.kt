package app.pigeon.conversationlist

import repository.RepositoryHolder

/**
 * Holder for the current conversation list operator
 */
class CurrentListOperatorHolder(
    private val operator: CurrentConversationListRepo,
) : RepositoryHolder<CurrentConversationListRepo> {
    override fun getOperator(): CurrentConversationListRepo = operator
}
