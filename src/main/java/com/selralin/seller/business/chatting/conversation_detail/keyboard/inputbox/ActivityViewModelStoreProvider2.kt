/*
 * Returns the ViewModelStore of the activity found from the host's context, so view models kept
 * there live in that activity's store.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.ActivityFinder

class ActivityViewModelStoreProvider2(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ActivityFinder.findActivity(host.getContext()).viewModelStore
    }
}
