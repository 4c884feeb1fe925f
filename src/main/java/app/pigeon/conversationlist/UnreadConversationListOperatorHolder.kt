/*
 * Hands out one given unread repo through the repository holder interface, returning that same
 * instance on every call.
 */
package app.pigeon.conversationlist

import repository.RepositoryHolder

class UnreadConversationListOperatorHolder(private val operator: UnreadConversationListRepo) :
    RepositoryHolder<UnreadConversationListRepo> {
    override fun getOperator(): UnreadConversationListRepo {
        return operator
    }
}
