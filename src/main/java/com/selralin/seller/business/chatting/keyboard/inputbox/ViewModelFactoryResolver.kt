/*
 * Returns the default ViewModelProvider.Factory of the Assem that owns the cell, the same lookup
 * AssemViewModelFactoryResolver performs.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

class ViewModelFactoryResolver(private val cell: PowerCell<*>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // A non-Assem owner fails here with IllegalStateException.
        check(cell.getLifecycleOwner() is Assem)
        return (cell.getLifecycleOwner() as Assem).defaultViewModelProviderFactory
    }
}
