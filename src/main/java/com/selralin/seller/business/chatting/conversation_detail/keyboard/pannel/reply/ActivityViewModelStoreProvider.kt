/*
 * Returns the ViewModelStore of the activity reached through the cell host's context, resolved
 * anew each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder
import cell.CellHost

class ActivityViewModelStoreProvider(
    private val host: CellHost
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ActivityFinder.findActivity(host.context).viewModelStore
    }

}
