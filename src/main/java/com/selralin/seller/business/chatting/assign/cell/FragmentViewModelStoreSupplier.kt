package com.selralin.seller.business.chatting.assign.cell

import androidx.lifecycle.ViewModelStore
import assem.ui.getFragmentForAssemVm
import cell.CellHost

/**
 * Supplies the view model store of the hosting fragment.
 */
class FragmentViewModelStoreSupplier(
    private val host: CellHost
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The store comes from the fragment resolved at call time, so view models live as long as
        // that fragment's store.
        return getFragmentForAssemVm(host.getLifecycleOwner()).viewModelStore
    }
}
