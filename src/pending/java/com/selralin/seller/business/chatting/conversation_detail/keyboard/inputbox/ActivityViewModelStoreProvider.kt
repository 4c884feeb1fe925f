/*
 * Finds the activity from the host's context on each call and returns that activity's
 * ViewModelStore, so stored view models belong to that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.ActivityFinder

class ActivityViewModelStoreProvider(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ActivityFinder.findActivity(host.getContext()).getViewModelStore()
    }
}
