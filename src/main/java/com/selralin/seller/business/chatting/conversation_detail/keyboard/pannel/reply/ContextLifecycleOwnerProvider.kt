/*
 * Uses the activity found from the cell host's context as the lifecycle owner, looking it up again
 * on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder
import cell.CellHost

class ContextLifecycleOwnerProvider(
    private val host: CellHost
) : () -> LifecycleOwner {

    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findActivity(host.context)
    }

}
