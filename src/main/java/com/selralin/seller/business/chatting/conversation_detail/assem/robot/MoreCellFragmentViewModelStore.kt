/*
 * Returns the ViewModelStore of the fragment found from the host's n() result, so view models land
 * in that fragment's store.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder
import cell.CellHost

class MoreCellFragmentViewModelStore(
    private val host: CellHost
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ActivityFinder.findFragment(this.host.n()).viewModelStore
    }
}
