/*
 * Returns the view-model factory of the cell's Assem host, so the cell's view models are built by
 * the host's factory; any other host fails check with IllegalStateException.
 */
package com.selralin.seller.business.linkaccount.powerlist

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class LinkedAccountCellViewModelFactoryResolver(private val cell: PowerCell<*>) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        check(cell.getHostOwner() is Assem)
        return (cell.getHostOwner() as Assem).getViewModelFactory()
    }
}
