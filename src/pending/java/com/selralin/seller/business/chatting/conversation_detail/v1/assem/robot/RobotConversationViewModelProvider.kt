/*
 * Creates a fresh ViewModelHolder for RobotConversationViewModel on each invoke, so holders are
 * never shared.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object RobotConversationViewModelProvider : () -> ViewModelHolder<RobotConversationViewModel> {
    override fun invoke(): ViewModelHolder<RobotConversationViewModel> = ViewModelHolder()
}
