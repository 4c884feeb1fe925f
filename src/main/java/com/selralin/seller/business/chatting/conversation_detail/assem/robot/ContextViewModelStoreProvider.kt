/*
 * Returns the viewModelStore of the activity found from the cell's context, looked up afresh on
 * each call with no caching.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder.findActivity
import cell.CellHost

class ContextViewModelStoreProvider(private val cell: CellHost) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = findActivity(cell.context).viewModelStore
}
