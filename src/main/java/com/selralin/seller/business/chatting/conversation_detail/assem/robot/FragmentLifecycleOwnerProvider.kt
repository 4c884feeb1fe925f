/*
 * Returns the activity found from the cell's context as the lifecycle owner; the cell's own
 * lifecycleOwner() is not consulted at all.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder.findActivity
import cell.CellHost

class FragmentLifecycleOwnerProvider(private val cell: CellHost) :
    () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return findActivity(cell.context)
    }
}
