/*
 * Supplies the ViewModelStore of the fragment that getFragmentForAssemVm resolves from the cell
 * host's lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import assem.ui.getFragmentForAssemVm

internal class FragmentViewModelStoreProvider(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The fragment is looked up on each call, so the store follows the host's current owner.
        return getFragmentForAssemVm(host.lifecycleOwner).viewModelStore
    }
}
