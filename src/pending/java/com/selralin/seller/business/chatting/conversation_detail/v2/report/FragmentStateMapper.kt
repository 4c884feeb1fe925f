/*
 * Returns the given UiState unchanged, so mapping through it leaves the state as it is.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import com.bytedance.assem.arch.viewModel.UiState

object FragmentStateMapper : (UiState) -> UiState {

    override fun invoke(state: UiState): UiState {
        return state
    }
}
