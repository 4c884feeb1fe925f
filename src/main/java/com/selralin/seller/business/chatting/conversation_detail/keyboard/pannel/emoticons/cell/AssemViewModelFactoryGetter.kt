/*
 * Supplies the default ViewModelProvider.Factory of the Assem that owns the cell host, reading the
 * owner again on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemViewModelFactoryGetter(internal val host: CellHost) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // check throws IllegalStateException for any other owner, which keeps the cast safe.
        check(host.lifecycleOwner() is Assem)
        return (host.lifecycleOwner() as Assem).defaultViewModelProviderFactory
    }
}
