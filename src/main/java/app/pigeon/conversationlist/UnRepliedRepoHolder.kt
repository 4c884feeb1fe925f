/*
 * Hands back, on every get call, the UnRepliedConversationListRepo instance passed to its
 * constructor.
 */
package app.pigeon.conversationlist

import repository.RepositoryHolder

class UnRepliedRepoHolder(private val operator:UnRepliedConversationListRepo) : RepositoryHolder<UnRepliedConversationListRepo> {
     override fun get(): UnRepliedConversationListRepo {
        return operator
    }
}
