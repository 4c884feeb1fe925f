/*
 * Each call finds the activity from the cell's context anew and returns that activity's
 * viewModelStore, with nothing cached.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder.findActivity
import cell.CellHost

class ActivityViewModelStoreProvider(private val cell: CellHost) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = findActivity(cell.context).viewModelStore
}
