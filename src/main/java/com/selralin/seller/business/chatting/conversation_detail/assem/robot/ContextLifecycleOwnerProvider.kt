/*
 * Uses the activity found from the cell's context as the lifecycle owner; the cell's own
 * lifecycleOwner() is never consulted here.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder.findActivity
import cell.CellHost

class ContextLifecycleOwnerProvider(private val cell: CellHost) :
    () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return findActivity(cell.context)
    }
}
