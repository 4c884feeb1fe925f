/*
 * Runs when a conversation is entered: it prepares the message list, then hands history
 * conversations to ChatSender for assignment. The callback given to ChatSender reacts to the
 * outcome by resetting the message list and reopening the conversation on the PowerList
 * dispatcher, or by finishing the activity on failure. State flows only through the assem's
 * message-list and conversation view models.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.extensions.findActivity as activityOf
import com.bytedance.ies.powerlist.coroutine.PowerListDispatchers
import com.selralin.seller.business.chatting.assign.ChatSender
import com.selralin.seller.business.chatting.conversation_detail.model.ConversationDetailEnterParams
import com.selralin.seller.business.chatting.conversation_list.mapper.ConversationInfoMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class ConversationEnterSuspendLambda(
    private val assem: ChatInputAssem,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Returns before any view model is touched if the scope is already cancelled.
        if (!scope.isActive) {
            return
        }
        assem.getMessageListViewModel().prepareLoad()

        val enterParams = assem.getConversationViewModel().enterParams
        // Other enter-param types, or a history entry without a conversation, leave this null, so
        // nothing is sent.
        val conversation =
            (enterParams as? ConversationDetailEnterParams.HistoryConversationEnterParams)?.conversation?.let {
                ConversationInfoMapper.toUnassignedInfo(it)
            }

        if (conversation != null) {
            ChatSender.send(context, conversation, conversation.conversationId, conversation.shopId, "ChatLayer", assem, object : ChatSender.SendCallback {
                override fun onReset() {
                    assem.getMessageListViewModel().resetState()
                }

                override fun onAssgined(success: Boolean) {
                    // The comparison with false also returns early when the activity is null,
                    // treating a missing activity as destroyed.
                    if (assem.activityOf()?.isDestroyed != false) {
                        return
                    }
                    if (success) {
                        assem.getMessageListViewModel().resetState()
                        // Launched in the assem's lifecycleScope so the reopen is tied to the
                        // assem's lifecycle.
                        assem.lifecycleScope.launch(PowerListDispatchers.dispatcher()) {
                            assem.getConversationViewModel().reopenConversationInAssign()
                        }
                    } else {
                        assem.activityOf()?.finish()
                    }
                }
            })
        }
    }
}
