package app.pigeon.conversationlist

import repository.RepositoryHolder

/**
 * Holder for the empty conversation list operator
 */
class EmptyListOperatorHolder(
    override val operator: EmptyConversationListRepo,
) : RepositoryHolder<EmptyConversationListRepo>
