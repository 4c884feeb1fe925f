/*
 * Handles a debounced confirm tap that marks the conversation as needing no response. It starts a
 * coroutine on the main dispatcher in navBarAssem's lifecycle scope. That coroutine shows loading,
 * logs an event, calls the view model and toasts the outcome, and the handler then closes the
 * sheet held in sheetRef.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.android.magellan.pulse.sheet.PulseSheet
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import analytics.events.trackEvent
import com.bytedance.assem.arch.extensions.findActivity
import com.bytedance.i18n.magellan.mux_business.toast.showToast
import app.chat.setting.trackingNode
import executor.ExecutorDispatchers
import i18n.AppStrings

class DebouncedConfirmClick(
    interval: Long,
    private val navBarAssem: NavBarAssem,
    private val sheetRef: AtomicReference<PulseSheet?>,
) : DebouncedClickListener(interval) {

    override fun onDebouncedClick(view: View?) {
        // A null view ends the click without loading, tracking or closing the sheet.
        if (view == null) {
            return
        }
        // launch returns without waiting, so the sheet below is dismissed and cleared before the
        // result is known.
        navBarAssem.lifecycleScope.launch(ExecutorDispatchers.getMainDispatcher()) {
            if (!isActive) {
                return@launch
            }
            navBarAssem.loadingController.showLoading()
            navBarAssem.trackingNode()?.trackEvent("Chat_details_no_response_needed_confirm")
            val result = navBarAssem.viewModel.markNoResponseNeeded()
            val activity = navBarAssem.findActivity()
            // Only report back while the hosting activity is still alive.
            if (activity != null && !activity.isDestroyed) {
                navBarAssem.loadingController.hideLoading()
                var text: CharSequence
                // On failure the result's own message is shown, falling back to the generic
                // failure text when that message is empty.
                if (result.isSuccess()) {
                    text = AppStrings.successText()
                } else {
                    text = result.message()
                    if (text.isEmpty()) {
                        text = AppStrings.failureText()
                    }
                }
                showToast(navBarAssem.findActivity(), text)
            }
        }
        // Clearing the shared reference after dismissing means a later tap finds no sheet and
        // skips the dismiss.
        sheetRef.get()?.dismissAllowingStateLoss()
        sheetRef.set(null)
    }
}
