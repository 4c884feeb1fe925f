/*
 * Supplies the ViewModelStore of the fragment found for the host's lifecycle owner, so view models
 * are kept at fragment level.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.ViewModelStore
import assem.ui.getFragmentForAssemVm
import cell.CellHost

class FragmentViewModelStoreProvider(val host: CellHost) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return getFragmentForAssemVm(host.lifecycleOwner).viewModelStore
    }
}
