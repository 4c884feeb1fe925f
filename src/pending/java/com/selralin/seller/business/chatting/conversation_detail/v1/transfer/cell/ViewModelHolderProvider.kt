/*
 * Supplies a ViewModelHolder typed for TransferViewModel; the singleton keeps no state, and each
 * invoke returns a new, separate holder.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.transfer.cell

import com.bytedance.assem.jedi_vm.viewModel.ViewModelHolder
import com.selralin.seller.business.chatting.conversation_detail.v1.transfer.TransferViewModel

object ViewModelHolderProvider : () -> ViewModelHolder<TransferViewModel> {
    override fun invoke(): ViewModelHolder<TransferViewModel> = ViewModelHolder()
}
