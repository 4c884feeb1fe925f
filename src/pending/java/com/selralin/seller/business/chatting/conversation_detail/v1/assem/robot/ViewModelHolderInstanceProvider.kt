/*
 * Creates a new ViewModelHolder for RobotConversationViewModel on every invocation; the object
 * keeps no holder of its own.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object ViewModelHolderInstanceProvider : Function0<ViewModelHolder<RobotConversationViewModel>> {
    override fun invoke(): ViewModelHolder<RobotConversationViewModel> {
        return ViewModelHolder<RobotConversationViewModel>()
    }
}
