/*
 * Obtains the ViewModelProvider.Factory from a cell's container owner, which must be an Assem;
 * otherwise check throws IllegalStateException before the cast happens.
 */
package com.selralin.seller.business.oldlinkaccount.powerlist

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class OldLinkedAccountCellViewModelFactoryGetter(private val cell: PowerCell<*>) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        check(cell.containerOwner() is Assem)
        return (cell.containerOwner() as Assem).viewModelFactory()
    }
}
