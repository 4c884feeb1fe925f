package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.i18n.magellan.mux_business.loading.dismissLoading
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import com.selralin.seller.business.chatting.conversation_detail.ConversationDetailViewModel
import app.res.StringResources
import app.toast.MuxToast

internal class ChatPageCheckTask(private val assem: ChatInputAssem) {

    /**
     * Loading is shown before the check and dismissed before any toast. If checkPage throws,
     * dismissLoading still runs, so the loading state does not stay up.
     */
    suspend fun run() {
        showLoading()
        val result = try {
            val viewModel: ConversationDetailViewModel = assem.messageVM
            viewModel.checkPage("chat_page")
        } finally {
            dismissLoading()
        }
        if (result.isSuccess) {
            MuxToast.showApp(assem.context.getString(StringResources.checkSuccess))
        } else {
            // An empty error reason falls back to the generic error string, so a failed check
            // always shows a non-empty toast.
            val reason: String = result.errorReason
            MuxToast.showApp(
                reason.ifEmpty { assem.context.getString(StringResources.genericError) },
            )
        }
    }
}
