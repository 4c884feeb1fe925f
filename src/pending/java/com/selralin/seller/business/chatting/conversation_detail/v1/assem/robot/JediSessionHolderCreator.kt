/*
 * Singleton function object that builds a new ViewModelHolder for FocusSessionState on each call,
 * so no holder is shared between callers.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object JediSessionHolderCreator : () -> ViewModelHolder<FocusSessionState> {

    fun getJediSessionHolder(): ViewModelHolder<FocusSessionState> {
        return ViewModelHolder()
    }

    override fun invoke(): ViewModelHolder<FocusSessionState> = getJediSessionHolder()
}
