/*
 * Supplies the ViewModelStore of the cell's Assem host, so view models kept there follow that
 * store's lifetime; any other host fails check with IllegalStateException.
 */
package com.selralin.seller.business.linkaccount.powerlist

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class LinkedAccountCellViewModelStoreResolver(private val cell: PowerCell<*>) :
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        check(cell.getHostOwner() is Assem)
        return (cell.getHostOwner() as Assem).viewModelStore
    }
}
