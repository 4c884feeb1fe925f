/*
 * Polls operator data for as long as the calling coroutine lives. Each round sleeps first. Then,
 * if the auth service's settings hold a token, it refetches the operator status and after that the
 * current operator info.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.registry.ServiceRegistry
import app.state4.UiStateStore

internal class RefreshLoopAction(
    private val model: ConversationOperatorViewModel
) : suspend (CoroutineScope) -> Unit {

    // Waits the interval given by the current working info, then refreshes while an IM token is present.
    override suspend fun invoke(scope: CoroutineScope) {
        while (true) {
            // The interval is read again every round, so a changed delayMillis takes effect at the
            // next wait.
            delay(model.conversationRepo.get().operatorStatus.value.delayMillis)
            if (ServiceRegistry.first(
                    UiStateStore::class.java,
                    "com/bytedance/i18n/magellan/infra/imsdk_wrapper/init/IIMAuthService"
                ).observeSettings().value.hasToken()
            ) {
                model.conversationRepo.get().fetchOperatorStatus()
                model.conversationRepo.get().fetchCurrentOperatorInfo()
            }
        }
    }
}
