/*
 * Returns the ViewModelStore of the cell host's lifecycle owner when that owner is an Assem, and
 * throws IllegalStateException otherwise, so stores come only from Assem owners.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

internal class AssemViewModelStore(
    private val cell: CellHost
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        if (cell.getLifecycleOwner() !is Assem) {
            throw IllegalStateException("Check failed.")
        } else {
            val owner = cell.getLifecycleOwner()
            return (owner as Assem).viewModelStore
        }
    }
}
