package app.pigeon.conversationlist

import repository.RepositoryHolder

/**
 * Holder wrapper for the due soon conversation list operator
 */
class PigeonOperatorHolder(
    private val operator: DueSoonConversationListRepo,
) : RepositoryHolder<DueSoonConversationListRepo> {
    override fun getOperator(): DueSoonConversationListRepo = operator
}
