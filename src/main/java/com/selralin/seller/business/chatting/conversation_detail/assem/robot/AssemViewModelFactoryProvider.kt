/*
 * Returns the default ViewModelProvider.Factory of the cell's Assem owner, read on every call;
 * check throws IllegalStateException first when that owner is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemViewModelFactoryProvider(private val cell: CellHost) :
    () -> ViewModelProvider.Factory? {
    override fun invoke(): ViewModelProvider.Factory? {
        check(cell.lifecycleOwner() is Assem)
        return (cell.lifecycleOwner() as Assem).defaultViewModelProviderFactory
    }
}
