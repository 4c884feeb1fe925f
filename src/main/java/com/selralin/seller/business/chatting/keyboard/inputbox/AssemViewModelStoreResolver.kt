/*
 * Supplies the ViewModelStore of the Assem that owns a cell, scoping view models to that Assem.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class AssemViewModelStoreResolver(private val cell: PowerCell<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // A non-Assem owner fails here with IllegalStateException.
        check(cell.getLifecycleOwner() is Assem)
        return (cell.getLifecycleOwner() as Assem).viewModelStore
    }
}
