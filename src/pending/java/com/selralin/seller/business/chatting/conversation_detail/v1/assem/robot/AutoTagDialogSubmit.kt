/*
 * Submits the auto tag type from a shared reference for the current conversation, with a loading
 * dialog shown while the request runs. A missing conversation id or a failed request shows a
 * failure toast. On success, the held sheet is dismissed and a success toast is shown. The dialog
 * is hidden on both normal exits.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import com.selralin.seller.business.chatting.util.localizedString
import im.cs.data.AutoTagType
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

class AutoTagDialogSubmit(
    private val assem: NavBarAssem,
    private val state: AtomicReference<AutoTagType?>,
    private val sheet: AtomicReference<PulseSheet?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The dialog is shown before the conversation id check; the early return below hides it
        // first.
        assem.loadingDialog.show()
        val value = assem.detailViewModel.conversationId()
        // Both null and empty ids stop here, so setConversationTag is never called for them.
        if (value.isNullOrEmpty()) {
            showToast(
                assem.context(),
                assem.localizedString(ChatResources.ChatStringKeys.operationFailed)
            )
            assem.loadingDialog.hide()
            return
        }

        // The tag is read once, at submit time, and may be null; it is passed on without a check.
        val result =
            assem.metaViewModel.setConversationTag(
                value,
                state.get()
            )
        if (!result.isSuccess()) {
            showToast(
                assem.context(),
                assem.localizedString(ChatResources.ChatStringKeys.operationFailed)
            )
        } else {
            // The sheet reference stays set after dismissal.
            sheet.get()?.dismissAllowingStateLoss()
            showToast(
                assem.context(),
                assem.localizedString(ChatResources.ChatStringKeys.operationSucceeded)
            )
        }
        assem.loadingDialog.hide()
    }
}
