/*
 * Supplies the default view model factory of the host's Assem owner; check throws
 * IllegalStateException before the cast when the owner is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemViewModelFactoryProvider(private val host: CellHost) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).defaultViewModelProviderFactory
    }
}
