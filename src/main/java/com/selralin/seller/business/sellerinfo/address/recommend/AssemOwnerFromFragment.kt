/*
 * Returns the cell host's lifecycle owner cast to Assem when invoked, and throws
 * IllegalStateException if the owner is of any other type.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

internal class AssemOwnerFromFragment(
    private val cell: CellHost
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        if (cell.getLifecycleOwner() !is Assem) {
            throw IllegalStateException("Check failed.")
        } else {
            val owner = cell.getLifecycleOwner()
            return owner as Assem
        }
    }
}
