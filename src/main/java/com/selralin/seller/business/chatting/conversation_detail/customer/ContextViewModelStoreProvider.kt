/*
 * Finds the activity behind the cell's context and returns that activity's ViewModelStore, so view
 * models stored there share the activity's lifetime.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.ActivityFinder

class ContextViewModelStoreProvider(
    private val cell: CellHost
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ActivityFinder.findActivity(cell.context).viewModelStore
    }
}
