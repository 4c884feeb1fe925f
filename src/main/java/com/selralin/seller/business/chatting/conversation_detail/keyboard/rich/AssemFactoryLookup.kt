/*
 * Returns the default ViewModelProvider.Factory of the cell's host, which must be an Assem or the
 * check throws an exception.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

internal class AssemFactoryLookup(
    private val cell: CellHost,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        check(cell.host is Assem)
        return (cell.host as Assem).defaultViewModelProviderFactory
    }
}
