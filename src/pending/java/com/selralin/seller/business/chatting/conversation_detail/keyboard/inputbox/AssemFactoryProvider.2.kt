/*
 * Supplies the default ViewModel factory of the cell host's lifecycle owner, which must be an
 * Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemFactoryProvider(
    private val cell: CellHost,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // check throws IllegalStateException unless the owner is an Assem, so the cast below
        // succeeds.
        check(cell.lifecycleOwner is Assem)
        return (cell.lifecycleOwner as Assem).defaultViewModelProviderFactory
    }
}
