/*
 * Supplies a new, empty ViewModelHolder typed to ZenriTo on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.ZenriTo

object NavBarAssemViewModelFactory : Function0<ViewModelHolder<ZenriTo>> {
    override fun invoke(): ViewModelHolder<ZenriTo> {
        return ViewModelHolder()
    }
}
