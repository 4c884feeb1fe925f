/*
 * Handles a debounced tap on send. It reads the typed content and images from the keyboard state,
 * launches SendImagesSuspendLambda in the conversation view model's scope, then clears the input
 * state, resets the panel, empties the text field and sends an event.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import com.bytedance.i18n.magellan.infra.coroutine.dispatcher.InfraDispatchers
import com.bytedance.i18n.magellan.infra.event_sender.sendEvent
import kotlinx.coroutines.launch

class SendClickListener(
    interval: Long,
    private val assem: ChatInputAssem
) : DebouncedClickListener(interval) {
    /**
     * Content and images are captured before the input state is cleared, so sending uses them as
     * they were at tap time.
     */
    override fun onDebouncedClick(v: View?) {
        // A null view skips everything, including the send itself.
        v?.let {
            val device = assem.keyboardViewModel.currentState().inputContent
            val images = assem.keyboardViewModel.currentState().images
            assem.conversationViewModel.coroutineScope().launch(
                InfraDispatchers.dispatcher(),
                block = SendImagesSuspendLambda(assem, device, images)
            )
            // Runs right after launch without waiting for the send to finish.
            assem.keyboardViewModel.clearInputState()
            assem.keyboardViewModel.resetPanel()
            assem.inputView.setText("")
            assem.sendEvent("send")
        }
    }
}
