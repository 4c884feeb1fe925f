/*
 * Returns the view model store of the fragment that ActivityFinder finds from the host's lifecycle
 * owner.
 */
package com.selralin.seller.business.chatting.search_net.cell

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder
import cell.CellHost

class FragmentViewModelStoreProvider(private val host: CellHost) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = ActivityFinder.findFragment(host.lifecycleOwner()).viewModelStore
}
