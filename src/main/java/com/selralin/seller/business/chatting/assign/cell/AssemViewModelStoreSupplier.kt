package com.selralin.seller.business.chatting.assign.cell

import androidx.lifecycle.ViewModelStore
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

/**
 * Supplies the view model store of the host's [Assem] owner.
 */
class AssemViewModelStoreSupplier(
    private val host: CellHost
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val check = host.getLifecycleOwner() is Assem
        // The owner must be an Assem; otherwise IllegalStateException is thrown rather than a
        // ClassCastException from the cast.
        check(check) { "Check failed." }
        return (host.getLifecycleOwner() as Assem).viewModelStore
    }
}
