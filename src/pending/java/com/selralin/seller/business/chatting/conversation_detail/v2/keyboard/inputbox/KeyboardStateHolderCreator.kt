package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.KeyboardState

/**
 ** Description: creator for creating the view model holder for KeyboardState.
 **/
internal object KeyboardStateHolderCreator : Function0<ViewModelHolder<KeyboardState>> {

    /**
     * Every call returns a new, empty holder for KeyboardState; holders are not reused.
     */
    override fun invoke(): ViewModelHolder<KeyboardState> {
        return ViewModelHolder()
    }

}
