/*
 * Returns the ViewModelStore belonging to a cell's container owner; an owner that is not an Assem
 * fails check with IllegalStateException.
 */
package com.selralin.seller.business.oldlinkaccount.powerlist

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class OldLinkedAccountCellViewModelStoreGetter(private val cell: PowerCell<*>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        check(cell.containerOwner() is Assem)
        return (cell.containerOwner() as Assem).viewModelStore
    }
}
