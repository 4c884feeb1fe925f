/*
 * Gives the ViewModelStore of the fragment found from the cell's lifecycle owner, so view models
 * are scoped to that fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.ActivityFinder

class FragmentViewModelStoreProvider(
    private val cell: CellHost
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ActivityFinder.findFragment(cell.lifecycleOwner).viewModelStore
    }
}
