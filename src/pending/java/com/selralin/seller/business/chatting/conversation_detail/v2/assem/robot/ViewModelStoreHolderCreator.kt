/*
 * Singleton supplier that creates a new, separate ViewModelHolder typed to ZenriTo each time it is
 * invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.ZenriTo

object ViewModelStoreHolderCreator : () -> ViewModelHolder<ZenriTo> {
    override operator fun invoke() = ViewModelHolder<ZenriTo>()
}
