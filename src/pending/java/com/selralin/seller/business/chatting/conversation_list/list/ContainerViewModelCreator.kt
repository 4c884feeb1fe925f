/*
 * Constructs a fresh ViewModelHolder typed to ContainerState on each call, so each invocation
 * yields a separate holder instance.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_list.container.ContainerState

object ContainerViewModelCreator : () -> ViewModelHolder<ContainerState> {
    override fun invoke(): ViewModelHolder<ContainerState> = ViewModelHolder()
}
