/*
 * Forwards an assign-to-me request for a conversation item to AssignUtils. It passes the dialog's
 * context, the unassigned-conversation info, the conversation's short id and pigeon uid, the
 * literal source "MainLayer", and the fragment, in that order.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import app.chat.setting.AssignUtils
import app.conversation.ConversationItem
import com.bytedance.i18n.magellan.mux_business.dialog.MuxItemPopupDialog
import seller.seller_conversation.UnassignedConversationInfo

suspend fun assignToMeActionCoroutine(
    dialog: MuxItemPopupDialog,
    info: UnassignedConversationInfo,
    item: ConversationItem,
    fragment: ConversationListFragment,
) {
    AssignUtils.assignToMe(
        dialog.context,
        info,
        item.conversation.conversationShortId,
        item.conversation.pigeonUid,
        "MainLayer",
        fragment
    )
}
