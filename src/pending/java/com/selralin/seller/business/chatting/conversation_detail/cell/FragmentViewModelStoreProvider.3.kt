/*
 * Returns the view model store of the fragment resolved from the host's lifecycle owner, so view
 * models are kept per fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.ViewModelStore
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentViewModelStoreProvider(private val host: CellHost) : () -> ViewModelStore {
    override fun invoke() = getFragmentForAssemVm(host.lifecycleOwner).viewModelStore
}
