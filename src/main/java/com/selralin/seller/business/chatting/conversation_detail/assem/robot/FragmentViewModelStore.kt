/*
 * Returns the viewModelStore of the fragment that ActivityFinder.findFragment resolves from the
 * host's lifecycle owner, resolving it again on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0

class FragmentViewModelStore(
    private val host: CellHost
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ActivityFinder.findFragment(host.getLifecycleOwner()).viewModelStore
    }
}
