/*
 * Hands out the default ViewModelProvider.Factory of the CellHost's owner, which must be an Assem;
 * otherwise check throws IllegalStateException before the cast.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

internal class AssemViewModelFactoryProvider(
    val cellHost: CellHost
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        check(cellHost.owner() is Assem)
        return (cellHost.owner() as Assem).defaultViewModelProviderFactory
    }
}
