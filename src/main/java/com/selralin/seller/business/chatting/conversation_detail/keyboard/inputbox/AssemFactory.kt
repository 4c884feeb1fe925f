/*
 * Supplies the host Assem's default ViewModelProvider.Factory, read on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemFactory(
    val host: CellHost
) : () -> ViewModelProvider.Factory {

    override operator fun invoke(): ViewModelProvider.Factory {
        val cellHost = this.host
        // A non-Assem owner fails here with IllegalStateException rather than a ClassCastException
        // on the cast below.
        check(cellHost.getLifecycleOwner() is Assem)
        return (cellHost.getLifecycleOwner() as Assem).defaultViewModelProviderFactory
    }

}
