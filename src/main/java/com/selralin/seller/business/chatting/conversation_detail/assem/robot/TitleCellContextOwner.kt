/*
 * Returns the activity found from the host's context as the LifecycleOwner, so lifecycle-bound
 * work follows that activity rather than a fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder
import cell.CellHost

class TitleCellContextOwner(
    private val host: CellHost
) : Function0<androidx.lifecycle.LifecycleOwner> {
    override fun invoke(): androidx.lifecycle.LifecycleOwner {
        return ActivityFinder.findActivity(this.host.context)
    }
}
