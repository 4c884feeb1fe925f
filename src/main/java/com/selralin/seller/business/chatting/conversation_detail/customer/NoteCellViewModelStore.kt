/*
 * Supplies the ViewModelStore of the cell host's lifecycle owner; check throws
 * IllegalStateException unless that owner is an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class NoteCellViewModelStore(private val host: CellHost) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        check(host.lifecycleOwner() is Assem)
        val owner = host.lifecycleOwner()
        return (owner as Assem).viewModelStore
    }
}
