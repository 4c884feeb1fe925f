package app.pigeon.conversationlist

import repository.RepositoryHolder

/**
 * Holder for the unassigned conversation list operator
 */
class UnassignedListOperatorHolder(
    override val operator: UnassignedConversationListRepo,
) : RepositoryHolder<UnassignedConversationListRepo>
