/*
 * Returns the ViewModelStore of the fragment found behind the cell host's lifecycle owner, so view
 * models are scoped to that fragment.
 */
package com.selralin.seller.business.sellerinfo.address.recommend

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder
import cell.CellHost

internal class ViewModelStoreFromFragment(
    private val cell: CellHost
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ActivityFinder.findFragment(cell.getLifecycleOwner()).viewModelStore
    }
}
