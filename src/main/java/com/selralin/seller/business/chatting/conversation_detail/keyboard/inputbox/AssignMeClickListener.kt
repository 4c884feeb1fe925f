/*
 * Assigns the open conversation in response to a debounced click. It launches a coroutine on the
 * main dispatcher in the assem's lifecycle scope, which turns the history conversation into an
 * unassigned conversation, shows loading and calls AssignUtils.assignToMe. AssignResultCallback
 * later receives the outcome, and the click is tracked right after the launch.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import analytics.events.TrackUtils
import com.bytedance.i18n.magellan.mux_business.loading.showLoading
import chat2.UIConversation
import app.chat.setting.AssignUtils
import executor.ExecutorDispatchers

class AssignMeClickListener(
    delayInterval: Long,
    private val assem: ChatInputAssem,
    private val context: Context,
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return
        assem.lifecycleScope.launch(ExecutorDispatchers.mainDispatcher) {
            // Stops before any work if the scope was cancelled between the launch and the start of
            // the coroutine.
            if (!isActive) return@launch
            (assem.messageVM.currentEnterParams() as? ConversationDetailEnterParams.HistoryConversationEnterParams)?.conversation?.let {
                with(UIConversation) { it.toUnassignedConversation() }
            }
                ?.let { unassignedConversation ->
                    val trackNode = TrackUtils.findPageNode(assem) ?: return@let
                    // AssignResultCallback dismisses this loading in onFailed and in the success
                    // branch of onResult.
                    showLoading()
                    AssignUtils.assignToMe(
                        context = context,
                        unassignedConversationInfo = unassignedConversation,
                        conversationShortId = unassignedConversation.conversationShortId,
                        pigeonUid = unassignedConversation.pigeonUid,
                        layerID = "ChatLayer",
                        trackNode = trackNode,
                        assignCallback = AssignResultCallback(assem),
                    )
                }
        }
        // Runs right after the launch, not after the assignment, so the click is recorded even
        // when no assignment happens.
        TrackUtils.trackClick(assem, "im_chats_fliter_unassigned_assignme")
    }
}
