package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import android.view.View
import com.bytedance.i18n.android.magellan.mux.tools.DebouncedClickListener
import kotlinx.coroutines.launch
import analytics.events.TrackUtils
import executor.ExecutorDispatchers

class SendClickListener(
    delayInterval: Long,
    private val assem: ChatInputAssem
) : DebouncedClickListener(delayInterval) {
    override fun onDebouncedClick(v: View?) {
        if (v == null) return

        // Captures the input state and the rich images before the reset below, so the send
        // coroutine works on the content the user actually submitted.
        val inputState = assem.viewModel.currentState.inputState
        val richImages = assem.viewModel.currentState.richImages

        // Sending runs on the calc dispatcher while the input is cleared right away on this
        // thread. Nothing waits for the send to finish.
        assem.viewModel.viewModelScope.launch(ExecutorDispatchers.calcDispatcher) {
            ImageSendTask(assem, inputState, richImages).run()
        }
        assem.viewModel.clearInput()
        assem.viewModel.resetInputState()
        assem.inputEditText.setText("")

        TrackUtils.trackClick(assem, "send")
    }
}
