/*
 * Supplies a ViewModelStore on demand: it locates, through ActivityFinder, the Fragment behind the
 * host's lifecycle owner and returns that Fragment's store.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentViewModelStoreProvider(private val host: CellHost) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ActivityFinder.findFragment(host.lifecycleOwner()).viewModelStore
    }
}
