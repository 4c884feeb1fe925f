/*
 * Sends the auto tag choice held in the shared reference for the current conversation, with
 * loading shown throughout. It reads the conversation id from the nav bar's conversation view
 * model and passes it, together with the current tag type, to updateAutoTag on the meta view
 * model. The tag type may be null. A failed StarUpdateResult toasts the request-failed string and
 * keeps the sheet open. Success dismisses the sheet and toasts the update-succeeded string.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.business.chatting.impl.ChatResources
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.meta.ConversationMetaViewModelV2
import com.selralin.seller.business.chatting.util.ChatTrackHelper
import com.selralin.seller.business.pigeon.service.model.StarUpdateResult
import im.cs.data.AutoTagType
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class ShowAutoTagDialogCoroutine(
    private val navBar: NavBarAssemV2,
    private val tagType: AtomicReference<AutoTagType?>,
    private val sheetRef: AtomicReference<PulseSheet?>) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        navBar.loadingController.showLoading()
        val conversationID = navBar.conversationViewModel.getConversationId()
        // A null or empty conversation id shows the request-failed toast, hides the loading and
        // returns before the update is sent.
        if (conversationID.isNullOrEmpty()) {
            ToastUtils.show(
                navBar.getContext(),
                ChatTrackHelper.getString(navBar, ChatResources.ChatStringKeys.requestFailed),
            )
            navBar.loadingController.hideLoading()
            return
        }
        val metaViewModel: ConversationMetaViewModelV2 = navBar.conversationMetaViewModel
        val result: StarUpdateResult = metaViewModel.updateAutoTag(
            conversationID,
            tagType.get(),
        )
        if (!result.isSuccess()) {
            ToastUtils.show(
                navBar.getContext(),
                ChatTrackHelper.getString(navBar, ChatResources.ChatStringKeys.requestFailed),
            )
        } else {
            sheetRef.get()?.dismissAllowingStateLoss()
            ToastUtils.show(
                navBar.getContext(),
                ChatTrackHelper.getString(navBar, ChatResources.ChatStringKeys.updateSucceeded),
            )
        }
        // Loading is hidden on both result paths; the empty-id path above hides it separately
        // before returning.
        navBar.loadingController.hideLoading()
    }
}
