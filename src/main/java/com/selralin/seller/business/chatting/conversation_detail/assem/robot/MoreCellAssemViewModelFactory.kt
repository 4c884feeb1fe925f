/*
 * Lazily supplies the default ViewModelProvider.Factory of the Assem returned by the host's n();
 * check throws IllegalStateException when that value is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class MoreCellAssemViewModelFactory(
    private val host: CellHost
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        check(this.host.n() is Assem)

        val owner = host.n()
        return (owner as Assem).defaultViewModelProviderFactory
    }
}
