/*
 * Runs the assignment check for a history conversation opened in the chat input. It converts the
 * entry conversation into unassigned info, shows the loading indicator, and passes the info to
 * ConversationAssignHelper along with a callback. That callback decides the outcome: an allowed
 * assignment hides loading and reloads the conversation, a refusal finishes the host activity, and
 * a cancel only hides loading. The loading controller and the view models are reached through the
 * shared ChatInputAssem.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.extensions.HostExtensions
import com.bytedance.ies.powerlist.coroutine.PowerListDispatchers
import com.selralin.seller.business.chatting.assign.ConversationAssignHelper
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.conversation_list.converter.ConversationInfoConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ConversationInfoLoader (
    private val assem: ChatInputAssem,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This is the only cancellation check, so a scope cancelled after this line does not stop
        // the assignment request.
        if (!scope.isActive) return
        // Only history-conversation entry params with a non-null conversation go on to assignment;
        // any other entry kind returns here, before the loading indicator is shown.
        val conversationInfo = assem.conversationDetailViewModel.enterParams as? ConversationDetailEnterParams.HistoryConversationEnterParams ?: return
        // A null conversation also returns here, so showLoading runs only when converted info
        // exists.
        val unassignConversationInfo = conversationInfo.conversation?.let { ConversationInfoConverter.toUnassignedConversationInfo(it) } ?: return
        assem.loadingController.showLoading()

        val interceptor = object : ConversationAssignHelper.AssignCallback {
            override fun onAssgined(isAllow: Boolean) {
                val lifecycleOwner = assem as LifecycleOwner
                // The result may arrive after the screen is gone. With no activity or a destroyed
                // one, the callback returns without hiding loading or navigating.
                val host = HostExtensions.findActivity(lifecycleOwner) ?: return
                if (host.isDestroyed) return

                if (isAllow) {
                    assem.loadingController.hideLoading()
                    (assem as LifecycleOwner).lifecycleScope.launch(PowerListDispatchers.background()) {
                        assem.conversationDetailViewModel.reloadConversation()
                    }
                } else {
                    // On refusal, loading is left shown and the host activity is finished.
                    val activity = HostExtensions.findActivity(assem as LifecycleOwner)
                    activity?.finish()
                }
            }

            override fun onCancel() {
                assem.loadingController.hideLoading()
            }
        }
        val conversationId = unassignConversationInfo.conversationId
        val shopId = unassignConversationInfo.shopId

        ConversationAssignHelper.assignConversation(
            context,
            unassignConversationInfo,
            conversationId,
            shopId,
            "ChatLayer",
            assem,
            interceptor,
        )
    }
}
