/*
 * Returns a new ViewModelBinder as the NavBarState StateStore each time it is invoked; nothing is
 * cached between calls.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import navstate.NavBarState

object AssemViewModelInitializer : () -> StateStore<NavBarState> {
    override fun invoke(): StateStore<NavBarState> {
        return ViewModelBinder()
    }

}
