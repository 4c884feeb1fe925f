/*
 * Supplies a LifecycleOwner on demand by looking up the Activity behind the cell host's context
 * again on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import assem.ui.ActivityFinder

class ActivityLifecycleOwnerProvider(
    private val cell: CellHost,
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findActivity(cell.context)
    }
}
