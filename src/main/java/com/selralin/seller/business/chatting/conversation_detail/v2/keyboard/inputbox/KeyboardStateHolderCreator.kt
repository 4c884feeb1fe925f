package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.keyboard.ChatKeyboardState

/**
 ** Description: creator for creating the view model holder for ChatKeyboardState.
 **/
internal object KeyboardStateHolderCreator : Function0<ViewModelHolder<ChatKeyboardState>> {

    /**
     * Every call returns a new, empty holder for ChatKeyboardState; holders are not reused.
     */
    override fun invoke(): ViewModelHolder<ChatKeyboardState> {
        return ViewModelHolder()
    }

}
