/*
 * Supplies the default ViewModel factory of the cell host's lifecycle owner, which has to be an
 * Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class NoteCellViewModelFactory(private val host: CellHost) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Fails with IllegalStateException before the cast if the owner is not an Assem, instead
        // of a ClassCastException.
        check(host.lifecycleOwner() is Assem)
        val owner = host.lifecycleOwner()
        return (owner as Assem).defaultViewModelProviderFactory
    }
}
