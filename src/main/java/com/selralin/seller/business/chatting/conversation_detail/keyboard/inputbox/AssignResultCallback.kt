/*
 * Handles the outcome of an assignment started by AssignMeClickListener and updates the chat input
 * screen to match.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.chat.setting.AssignUtils
import com.bytedance.i18n.magellan.mux_business.loading.dismissLoading
import executor.ExecutorDispatchers

class AssignResultCallback internal constructor(
    private val assem: ChatInputAssem,
) : AssignUtils.AssignCallback {
    override fun onResult(success: Boolean) {
        // Does nothing when the assem has no activity or the activity is destroyed, so a late
        // result does not touch a closed screen.
        assem.activity?.takeUnless { it.isDestroyed }?.let {
            if (success) {
                dismissLoading()
                assem.lifecycleScope.launch(ExecutorDispatchers.mainDispatcher) {
                    assem.viewModel.loadAssignedConversation()
                }
            } else {
                // An unsuccessful result closes the chat screen.
                assem.activity?.finish()
            }
        }
    }

    /**
     * Only dismisses loading; no data is reloaded.
     */
    override fun onFailed() {
        dismissLoading()
    }
}
