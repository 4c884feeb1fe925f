/*
 * Handles the debounced confirm click of the no-response-needed sheet by launching a
 * main-dispatcher coroutine in the NavBarAssem's lifecycle scope. That coroutine shows loading,
 * sends a tracking event, calls the view model to mark the conversation and toasts the outcome.
 * The sheet in the shared reference is dismissed and cleared immediately after the launch, without
 * waiting for the coroutine.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.i18n.android.magellan.mux.tools.DebounceClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import com.bytedance.i18n.magellan.infra.coroutine.dispatcher.DispatcherProvider
import com.bytedance.i18n.magellan.infra.event_sender.EventSender
import com.bytedance.i18n.magellan.mux_business.toast.ToastUtils
import com.bytedance.i18n.magellan.text.CommonTextUtils
import com.selralin.seller.business.chatting.track.ChatTrackHelper
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 无需回复弹框确认按钮点击事件
 */
public class ShowNoNeedDialogClick(
    intervalTimeMillis: Long,
    private val assem: NavBarAssem,
    private val sheet: AtomicReference<PulseSheet?>,
) : DebounceClickListener(intervalTimeMillis) {
    override fun onDebounceClick(view: View?) {
        view?.let {
            assem.lifecycleScope.launch(DispatcherProvider.main()) {
                if (!isActive) return@launch
                assem.loadingController().showLoading()
                val params = ChatTrackHelper.trackParams(assem)
                if (params != null) {
                    EventSender.send(params, "Chat_details_no_response_needed_confirm")
                }
                // The returned result drives both hiding the loading indicator and the toast text
                // chosen below.
                val chatSendBar = assem.conversationDetailViewModel().sendNoNeedResponse()
                val activity = AssemExtensions.findActivity(assem)
                // When the activity is missing or destroyed, the coroutine ends here without
                // hiding the loading indicator or showing a toast.
                if (activity == null || activity.isDestroyed) {
                    return@launch
                }
                assem.loadingController().hideLoading()
                val message = if (chatSendBar.isSuccess()) {
                    CommonTextUtils.successMessage()
                } else {
                    // On failure, uses the result's own message and falls back to the generic
                    // failure text only when that message is empty.
                    chatSendBar.message().ifEmpty {
                        CommonTextUtils.failureMessage()
                    }
                }
                ToastUtils.show(AssemExtensions.findActivity(assem), message)
            }
            // Runs right after the launch call rather than after the request, so the sheet closes
            // while the coroutine may still be working.
            sheet.get()?.dismissAllowingStateLoss()
            sheet.set(null)
        }
    }
}
