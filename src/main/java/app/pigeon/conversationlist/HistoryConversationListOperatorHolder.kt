/*
 * Hands out one given history repo through the repository holder interface, returning that same
 * instance on every call.
 */
package app.pigeon.conversationlist

import repository.RepositoryHolder

class HistoryConversationListOperatorHolder(private val operator: HistoryConversationListRepo) :
    RepositoryHolder<HistoryConversationListRepo> {
    override fun getOperator(): HistoryConversationListRepo {
        return operator
    }
}
