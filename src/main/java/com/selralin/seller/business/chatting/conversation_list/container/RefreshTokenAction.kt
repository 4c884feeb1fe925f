/*
 * Coroutine action that asks the view model's login state component to refresh pigeon auth info
 * and ignores its scope argument.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import kotlinx.coroutines.CoroutineScope

internal class RefreshTokenAction(
    private val model: ConversationOperatorViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.getLoginStateComponent().refreshPigeonAuthInfo()
    }
}
