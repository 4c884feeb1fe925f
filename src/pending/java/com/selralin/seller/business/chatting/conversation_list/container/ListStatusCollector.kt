/*
 * Shows the conversation list title alert only when both the config's alert flag and push
 * notifications are enabled, updating the view on the main dispatcher.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import dispatchers.AppDispatchers
import com.selralin.seller.business.chatting.config.ChatConfigState
import com.selralin.seller.business.pigeon.service.PigeonPushService
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ListStatusCollector(private val source: PigeonPushService, private val fragment: ConversationListContainerFragment) : FlowCollector<ChatConfigState> {

    override suspend fun emit(value: ChatConfigState) {
        // A null alert flag returns early and leaves the alert as it was.
        val it = value.alertEnabled?: return
        val pushEnabled = source.isPushEnabled()
        withContext(AppDispatchers.main()) {
            fragment.titleView.setAlertVisible(pushEnabled && it)
        }
    }
}
