/*
 * Supplies the ViewModelStore of the activity found from the cell host's context, looking the
 * activity up again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder
import cell.CellHost

class ActivityViewModelStoreGetter(
    private val host: CellHost
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ActivityFinder.findActivity(host.context).viewModelStore
    }

}
