/*
 * Supplies the default ViewModelProvider.Factory of the host's Assem, after check throws
 * IllegalStateException if the host's lifecycle owner is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemViewModelFactoryProvider(val host: CellHost) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).defaultViewModelProviderFactory
    }
}
