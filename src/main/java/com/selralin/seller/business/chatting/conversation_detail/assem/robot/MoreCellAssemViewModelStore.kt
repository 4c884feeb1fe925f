/*
 * Lazily supplies the ViewModelStore of the Assem returned by the host's n(), so view models are
 * kept in that Assem's store; a non-Assem fails the check.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class MoreCellAssemViewModelStore(
    private val host: CellHost
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        check(this.host.n() is Assem)

        val owner = host.n()
        return (owner as Assem).viewModelStore
    }
}
