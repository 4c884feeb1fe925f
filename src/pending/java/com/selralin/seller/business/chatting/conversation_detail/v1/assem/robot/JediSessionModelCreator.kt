/*
 * Creates a separate ViewModelHolder typed to FocusSessionState every time it is invoked, returned
 * through a singleton function object.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder

object JediSessionModelCreator : () -> ViewModelHolder<FocusSessionState> {

    fun getJediSessionModel(): ViewModelHolder<FocusSessionState> {
        return ViewModelHolder()
    }

    override fun invoke(): ViewModelHolder<FocusSessionState> = getJediSessionModel()
}
