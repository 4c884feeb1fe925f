/*
 * Creates an empty ViewModelHolder for ZenriTo on each call, so every caller gets its own new
 * holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v2.assem.ZenriTo

object FragmentHolderFactory : () -> ViewModelHolder<ZenriTo> {

    override fun invoke(): ViewModelHolder<ZenriTo> {
        return ViewModelHolder<ZenriTo>()
    }
}
