/*
 * Returns the activity reached from the cell host's context as the lifecycle owner, resolving it
 * again on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder
import cell.CellHost

class ContextLifecycleOwnerProviderAlt(
    private val host: CellHost
) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findActivity(host.context)
    }

}
