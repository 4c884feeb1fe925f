/*
 * Handles a debounced tap that assigns the conversation to the current user. It starts
 * ConversationEnterSuspendLambda in the assem's lifecycle scope on the PowerList dispatcher, then
 * sends an analytics event.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import com.bytedance.ies.powerlist.coroutine.PowerListDispatchers
import kotlinx.coroutines.launch

/**
 * inbox接入我
 */
class AssignMeClickListener(
    interval: Long,
    private val assem: ChatInputAssem,
    private val context: Context
) : DebouncedClickListener(interval) {
    override fun onDebouncedClick(v: View?) {
        v ?: return
        // The event below is sent without waiting for this coroutine to finish.
        assem.lifecycleScope.launch(
            PowerListDispatchers.dispatcher(),
            block = ConversationEnterSuspendLambda(assem, context)
        )
        assem.sendEvent("im_chats_fliter_unassigned_assignme")
    }
}
