package app.pigeon.conversationlist

import repository.RepositoryHolder

/**
 * Holder for the current conversation list operator
 */
class CurrentListOperatorHolder(
    override val operator: CurrentConversationListRepo,
) : RepositoryHolder<CurrentConversationListRepo>
