/*
 * Supplies the ViewModelStore of the activity behind the host's context, so view models resolved
 * through it are kept at activity level.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder
import cell.CellHost

class TitleCellContextViewModelStore(
    private val host: CellHost
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ActivityFinder.findActivity(this.host.context).viewModelStore
    }
}
