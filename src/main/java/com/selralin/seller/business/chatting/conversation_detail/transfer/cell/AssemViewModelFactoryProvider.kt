/*
 * Supplies the default ViewModelProvider.Factory of the host's Assem lifecycle owner, reading it
 * again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

internal class AssemViewModelFactoryProvider(private val host: CellHost) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException for any other owner type, so the cast on the next line only
        // runs on an Assem.
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).defaultViewModelProviderFactory
    }
}
