/*
 * Each call constructs a fresh ViewModelHolder typed to RobotConversationViewModel, so two callers
 * never receive the same holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object ViewModelHolderProvider : Function0<ViewModelHolder<RobotConversationViewModel>> {
    override fun invoke(): ViewModelHolder<RobotConversationViewModel> {
        return ViewModelHolder<RobotConversationViewModel>()
    }
}
