/*
 * Toggles the star flag of the item's conversation through the fragment's view model. A toast
 * appears only when that call reports failure.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import app.conversation.ConversationItem
import com.bytedance.i18n.magellan.mux_business.dialog.MuxItemPopupDialog
import app.res.StringResources
import app.toast.MuxToast

suspend fun starActionCoroutine(
    fragment: ConversationListFragment,
    item: ConversationItem,
    dialog: MuxItemPopupDialog,
) {
    // Requests the negation of isStar as read from the item passed in, so a starred conversation
    // becomes unstarred and an unstarred one becomes starred.
    val result = fragment.viewModel.setStar(
        item.conversation.conversationId,
        item.conversation.isStar.let { it.not() })
    // An empty errorReason falls back to the generic error string; the toast is shown on the
    // dialog's context.
    if (!result.isSuccess) {
        MuxToast.show(
            dialog.context,
            result.errorReason.takeUnless { it.isEmpty() } ?: fragment.getString(StringResources.genericErrorMessage))
    }
}
