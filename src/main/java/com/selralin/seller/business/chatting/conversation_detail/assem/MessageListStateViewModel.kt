/*
 * Holds the single overlay status for the message list, which MessageListStateAssem observes to
 * show loading, show retry or hide. Each public method replaces the state through setState with
 * one of three LoadingStatus values.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem

import com.bytedance.assem.arch.viewModel.AssemViewModel
import loading.LoadingStatus as MessageListStatus

class MessageListStateViewModel : AssemViewModel<MessageListState>() {

    override fun initialState(): MessageListState = MessageListState.createDefault()

    fun startWithBackground() {
        this.setState { stateWithBackground() }
    }

    fun startWithoutBackground() {
        this.setState { stateWithoutBackground() }
    }

    fun stop() {
        this.setState { stateStopped() }
    }

    /**
     * The current state is never read; each helper builds a fresh state from only its status
     * value.
     */
    private fun MessageListState.stateWithBackground() = MessageListState(MessageListStatus.START_WITH_BG)

    private fun MessageListState.stateWithoutBackground() = MessageListState(MessageListStatus.START_WITHOUT_BG)

    private fun MessageListState.stateStopped() = MessageListState(MessageListStatus.STOP)
}
