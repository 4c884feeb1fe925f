/*
 * Returns the ViewModelStore of the CellHost's owner Assem, so view models live in that Assem's
 * store; a non-Assem owner fails check with IllegalStateException.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

internal class AssemViewModelStoreProvider(
    val cellHost: CellHost
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        check(cellHost.owner() is Assem)
        return (cellHost.owner() as Assem).viewModelStore
    }
}
