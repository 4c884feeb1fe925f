/*
 * Returns the view-model factory of the cell's parent owner; check first throws
 * IllegalStateException when that owner is not an Assem, so the cast below cannot fail.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemViewModelFactoryProvider(
    private val cell: PowerCell<*>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        check(cell.parentOwner() is Assem)
        return (cell.parentOwner() as Assem).viewModelFactory()
    }
}
