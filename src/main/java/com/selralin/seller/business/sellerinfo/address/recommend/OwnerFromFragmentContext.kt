/*
 * Resolves the fragment behind the cell host's lifecycle owner and hands it back as the
 * LifecycleOwner to use.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder
import cell.CellHost

internal class OwnerFromFragmentContext(
    private val cell: CellHost
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findFragment(cell.getLifecycleOwner())
    }
}
