/*
 * Resolves, on each call, the fragment enclosing the host's n() result and hands it out as the
 * LifecycleOwner.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder
import cell.CellHost

class MoreCellFragmentOwner(
    private val host: CellHost
) : Function0<androidx.lifecycle.LifecycleOwner> {
    override fun invoke(): androidx.lifecycle.LifecycleOwner {
        return ActivityFinder.findFragment(this.host.n())
    }
}
