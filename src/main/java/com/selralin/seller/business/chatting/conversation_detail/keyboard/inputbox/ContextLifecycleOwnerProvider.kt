/*
 * Each call resolves the host's context to its activity and returns that activity as the
 * LifecycleOwner.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import assem.ui.ActivityFinder

class ContextLifecycleOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findActivity(host.getContext())
    }
}
