package com.selralin.seller.business.chatting.pigeon.list.component.logic

import app.compat.CompatHelper
import app.pigeon.conversation2.GroupConversationListManager
import conversation5.ConversationUpdateType

class BusinessPushListener internal constructor(private val component: UnassignedGroupListManagerComponent) : GroupConversationListManager.GroupDataObserver {
    override fun onPush(inbox: Int, notify: GroupConversationListManager.PushNotifyData) {
        CompatHelper.logPlain(
            "UnassignedGroupListManager",
            "onBusinessDirectPush ${notify.content.type}",
        )
        // For a single customer, pushes are logged but ignored, leaving the list as it is.
        if (component.isSingleCustomer) {
            return
        }
        // Only add, remove and message-update pushes change the list; any other type is logged and
        // dropped.
        when (notify.content.type) {
            ConversationUpdateType.ADD_CONVERSATION.value -> {
                component.addConversation(notify.content.conversation)
            }
            ConversationUpdateType.REMOVE_CONVERSATION.value -> {
                component.removeConversation(notify.content.conversation)
            }
            ConversationUpdateType.MESSAGE_UPDATE.value -> {
                component.updateConversationMessage(
                    notify.content.conversation,
                    notify.content.message,
                )
            }
        }
    }
}
