/*
 * Supplies the ViewModelStore of the Activity found from the cell host's context, so ViewModels
 * obtained through it live in that Activity's store.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.ActivityFinder

class ActivityViewModelStoreProvider(
    private val cell: CellHost,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ActivityFinder.findActivity(cell.context).viewModelStore
    }
}
