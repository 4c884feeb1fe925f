/*
 * Receives group conversation pushes, logs the update code and hands each one to the
 * unassigned-group component, which adds, removes or updates the message of the conversation.
 */
package com.selralin.seller.business.chatting.pigeon.list.component.logic

import app.compat.CompatHelper
import app.pigeon.conversation2.GroupConversationListManager
import conversation5.ConversationUpdateType

class BusinessPushListener internal constructor(private val component: UnassignedGroupListManagerComponent) : GroupConversationListManager.GroupDataObserver {
    override fun onPush(inbox: Int, notify: GroupConversationListManager.PushNotifyData) {
        CompatHelper.logPlain(
            "UnassignedGroupListManager",
            "onBusinessDirectPush ${notify.content.count}",
        )
        // In single-customer mode, pushes are dropped after logging, so the list is left
        // untouched.
        if (component.isSingleCustomer()) {
            return
        }
        // The push's count field carries the update type; any value other than these three is
        // ignored.
        when (notify.content.count) {
            ConversationUpdateType.ADD_CONVERSATION.getValue() -> {
                component.addConversation(notify.content.nextCursor)
            }
            ConversationUpdateType.REMOVE_CONVERSATION.getValue() -> {
                component.removeConversation(notify.content.nextCursor)
            }
            ConversationUpdateType.MESSAGE_UPDATE.getValue() -> {
                component.updateConversationMessage(
                    notify.content.nextCursor,
                    notify.content.lastMessage,
                )
            }
        }
    }
}
