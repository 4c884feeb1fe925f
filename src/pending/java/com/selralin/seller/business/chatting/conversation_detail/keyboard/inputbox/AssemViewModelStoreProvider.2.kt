/*
 * Returns the ViewModelStore of the cell host's lifecycle owner; check throws
 * IllegalStateException first if that owner is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemViewModelStoreProvider(
    private val cell: CellHost,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        check(cell.lifecycleOwner is Assem)
        return (cell.lifecycleOwner as Assem).viewModelStore
    }
}
