package app.pigeon.conversationlist

import repository.RepositoryHolder

/**
 * Holder wrapper for the due soon conversation list operator
 */
class PigeonOperatorHolder(
    override val operator: DueSoonConversationListRepo,
) : RepositoryHolder<DueSoonConversationListRepo>
