package app.pigeon.conversationlist

import repository.RepositoryHolder

/**
 * Holder for the unassigned conversation list operator
 */
class UnassignedListOperatorHolder(
    private val operator: UnassignedConversationListRepo,
) : RepositoryHolder<UnassignedConversationListRepo> {
    override fun getOperator(): UnassignedConversationListRepo = operator
}
