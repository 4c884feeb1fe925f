/*
 * Returns the viewModelStore of the cell's parent owner, after check throws IllegalStateException
 * if that owner is not an Assem.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemViewModelStoreProvider(
    private val cell: PowerCell<*>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        check(cell.parentOwner() is Assem)
        return (cell.parentOwner() as Assem).viewModelStore
    }
}
