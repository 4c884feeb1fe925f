/*
 * Reacts to each auth status: when logged in, switches the model to its resolved default group
 * type; logged-out values change nothing.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import auth2.AuthStatus
import kotlinx.coroutines.flow.FlowCollector

class AuthStatusCollector(
    private val model: ConversationListViewModel
) : FlowCollector<AuthStatus> {

    override suspend fun emit(value: AuthStatus) {
        if (value.hasLogin) {
            val defaultGroupType = model.resolveDefaultGroupType()
            model.switchGroupType(defaultGroupType)
        }
    }
}
