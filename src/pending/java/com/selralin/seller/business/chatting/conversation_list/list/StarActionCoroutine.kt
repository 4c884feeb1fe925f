package com.selralin.seller.business.chatting.conversation_list.list

import app.conversation.ConversationItem
import muxpopup.MuxItemPopupDialog
import app.res.StringResources
import app.toast.MuxToast

suspend fun starActionCoroutine(
    fragment: ConversationListFragment,
    item: ConversationItem,
    dialog: MuxItemPopupDialog,
) {
    // Sends the opposite of the current starred flag, so a starred item becomes unstarred.
    val result = fragment.viewModel.setConversationStar(
        item.getConversation().conversationId(),
        item.getConversation().isStarred().let { it.not() })
    // Success shows nothing; an empty error reason falls back to the generic message.
    if (!result.isSuccess()) {
        MuxToast.show(
            dialog.context,
            result.getErrorReason().takeUnless { it.isEmpty() } ?: fragment.getString(StringResources.genericErrorMessage))
    }
}
