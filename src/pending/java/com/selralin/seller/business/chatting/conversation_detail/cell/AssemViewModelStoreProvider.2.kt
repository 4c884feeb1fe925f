/*
 * Supplies the ViewModelStore of the host's Assem, so view models made through it are kept in that
 * store; check throws otherwise.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemViewModelStoreProvider(val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as Assem).viewModelStore
    }
}
