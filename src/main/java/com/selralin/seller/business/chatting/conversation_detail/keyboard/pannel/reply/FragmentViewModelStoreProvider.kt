/*
 * Finds the fragment behind the host cell's lifecycle owner through ActivityFinder and returns
 * that fragment's ViewModelStore.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.ViewModelStore
import assem.ui.ActivityFinder
import cell.CellHost

class FragmentViewModelStoreProvider(private val host: CellHost) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ActivityFinder.findFragment(host.lifecycleOwner).viewModelStore
    }
}
