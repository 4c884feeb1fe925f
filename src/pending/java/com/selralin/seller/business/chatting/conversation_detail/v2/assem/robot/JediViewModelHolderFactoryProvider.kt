package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

/**
 * Creates a new, empty holder for the nav bar view model.
 */
object JediViewModelHolderFactoryProvider : () -> ViewModelHolder<NavBarState> {
    override fun invoke(): ViewModelHolder<NavBarState> {
        // Each call returns a distinct holder, so callers never share view model state through
        // this object.
        return ViewModelHolder()
    }
}
