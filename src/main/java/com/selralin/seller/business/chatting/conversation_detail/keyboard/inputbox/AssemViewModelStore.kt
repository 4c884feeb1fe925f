/*
 * Returns the ViewModelStore of the host's lifecycle owner, which is looked up on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

class AssemViewModelStore(
    val host: CellHost
) : () -> ViewModelStore {

    override operator fun invoke(): ViewModelStore {
        val cellHost = this.host
        // Fails with IllegalStateException unless the owner is an Assem.
        check(cellHost.getLifecycleOwner() is Assem)
        return (cellHost.getLifecycleOwner() as Assem).viewModelStore
    }

}
