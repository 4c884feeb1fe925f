/*
 * Returns the fragment found from the cell host's lifecycle owner, tying observation to that
 * fragment's lifecycle.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import assem.ui.ActivityFinder

class FragmentLifecycleOwnerProvider(
    private val cell: CellHost
) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findFragment(cell.lifecycleOwner)
    }
}
