/*
 * Returns the ViewModelStore of the fragment found from the host's owner, looking the fragment up
 * on each call.
 */
package com.selralin.seller.business.entry

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder
import cell.CellHost

class CellViewModelStore(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ActivityFinder.findFragment(host.owner()).viewModelStore
    }
}
