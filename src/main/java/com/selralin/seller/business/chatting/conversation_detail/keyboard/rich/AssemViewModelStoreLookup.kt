/*
 * Returns the ViewModelStore of the cell's host, which must be an Assem; any other host makes the
 * check throw an exception.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

internal class AssemViewModelStoreLookup(
    private val cell: CellHost,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        check(cell.host is Assem)
        return (cell.host as Assem).viewModelStore
    }
}
