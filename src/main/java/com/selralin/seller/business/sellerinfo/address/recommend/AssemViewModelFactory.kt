/*
 * Returns the default ViewModelProvider.Factory of the cell host's lifecycle owner, which must be
 * an Assem; any other owner type makes invoke throw IllegalStateException.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

internal class AssemViewModelFactory(
    private val cell: CellHost
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        if (cell.getLifecycleOwner() !is Assem) {
            throw IllegalStateException("Check failed.")
        } else {
            val owner = cell.getLifecycleOwner()
            return (owner as Assem).defaultViewModelProviderFactory
        }
    }
}
