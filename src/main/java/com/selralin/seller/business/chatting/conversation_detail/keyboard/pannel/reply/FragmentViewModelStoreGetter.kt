/*
 * Supplies the ViewModelStore of the fragment found from the cell's lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import cell.CellHost

class FragmentViewModelStoreGetter(
    private val cell: CellHost,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // ViewModels kept in this store are tied to that fragment rather than to its activity.
        return ActivityFinder.findFragment(cell.lifecycleOwner).viewModelStore
    }
}
