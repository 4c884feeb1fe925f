/*
 * Creates a new ViewModelBinder as the ChatSavedReplyState store on each call; the singleton
 * itself keeps no state between calls.
 */
package com.selralin.seller.business.chatting.setting.reply

import app.bindings.ViewModelBinder
import com.bytedance.assem.arch.viewModel.StateStore
import app.state3.ChatSavedReplyState

object ViewModelHolderProvider : Function0<StateStore<ChatSavedReplyState>> {
    override fun invoke(): StateStore<ChatSavedReplyState> {
        return ViewModelBinder<ChatSavedReplyState>()
    }

}
