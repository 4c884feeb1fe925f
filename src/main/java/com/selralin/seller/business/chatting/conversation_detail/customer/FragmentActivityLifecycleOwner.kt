/*
 * Uses the activity found from the cell's context as the lifecycle owner, so observers follow the
 * activity rather than the cell.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import assem.ui.ActivityFinder

class FragmentActivityLifecycleOwner(
    private val cell: CellHost
) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findActivity(cell.context)
    }
}
