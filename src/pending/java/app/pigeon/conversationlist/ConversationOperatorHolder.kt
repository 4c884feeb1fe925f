/*
 * Returns, from every get call, the ConversationOperationsImpl instance given to its constructor.
 */
package app.pigeon.conversationlist

import repository.RepositoryHolder

class ConversationOperatorHolder(private val operator: ConversationOperationsImpl) : RepositoryHolder<ConversationOperationsImpl>{
    override fun get(): ConversationOperationsImpl {
        return operator
    }
}
