/*
 * Handles the result of assigning a conversation. If the activity is alive, success stops the
 * message-list loading and launches OnAssignedCoroutine to reload the conversation, while failure
 * finishes the activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.coroutine.PowerListDispatchers as ImDispatchers
import com.selralin.seller.business.chatting.assignment.ChatSender
import kotlinx.coroutines.launch

class AssignCallback(private val v: ChatInputAssemV2) : ChatSender.SendCallback {
    override fun onAssgined(success: Boolean) {
        // Ignore the result once the hosting activity is gone.
        if (AssemExtensions.findActivity(v as LifecycleOwner)?.isDestroyed != false) {
            // A missing activity gives null, which is not false, so that case returns here as
            // well.
            return
        }

        if (success) {
            v.getMessageListViewModel().stopLoading()
            (v as LifecycleOwner).lifecycleScope.launch(ImDispatchers.dispatcher(), block = OnAssignedCoroutine(v))
        } else {
            // Not assigned: leave the conversation screen.
            AssemExtensions.findActivity(v as LifecycleOwner)?.finish()
        }
    }

    /**
     * Cancel only stops loading: it skips the destroyed check and keeps the activity open.
     */
    override fun onCancel() {
        v.getMessageListViewModel().stopLoading()
    }
}
