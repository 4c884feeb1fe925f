/*
 * Uses the activity found from the host's context as the lifecycle owner, so the returned owner's
 * lifecycle is that activity's.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import assem.ui.ActivityFinder

class ContextLifecycleOwnerFallbackProvider(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findActivity(host.getContext())
    }
}
