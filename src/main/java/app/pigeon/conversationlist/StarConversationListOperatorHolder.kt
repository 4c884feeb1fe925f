package app.pigeon.conversationlist

import repository.RepositoryHolder

/**
 * Holder for the starred conversation list operator
 */
class StarConversationListOperatorHolder(private val operator: StarConversationListRepo) :
    RepositoryHolder<StarConversationListRepo> {
    override fun getOperator(): StarConversationListRepo = operator
}
