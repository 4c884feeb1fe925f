package com.selralin.seller.business.chatting.assign.cell

import androidx.lifecycle.LifecycleOwner
import assem.ui.getFragmentForAssemVm
import cell.CellHost

/**
 * Supplies the fragment that hosts the cell's view models.
 */
class FragmentOwnerSupplier(
    private val host: CellHost
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        // The owner is resolved on every call, so a host whose owner changes yields the current
        // fragment, not the first one seen.
        return getFragmentForAssemVm(host.getLifecycleOwner())
    }
}
