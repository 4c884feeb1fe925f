/*
 * Hands out one given high-priority repo through the repository holder interface, returning that
 * same instance on every getOperator call.
 */
package app.pigeon.conversationlist

import repository.RepositoryHolder

class HighPriorityConversationListOperatorHolder(private val operator: HighPriorityConversationListRepo) :
    RepositoryHolder<HighPriorityConversationListRepo> {
    override fun getOperator(): HighPriorityConversationListRepo {
        return operator
    }
}
