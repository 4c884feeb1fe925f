package com.selralin.seller.business.chatting.assign.cell

import androidx.lifecycle.ViewModelProvider
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

/**
 * Supplies the default view model factory of the host's [Assem] owner.
 */
class AssemViewModelFactorySupplier(
    private val host: CellHost
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val check = host.getLifecycleOwner() is Assem
        // A non-Assem owner stops here with IllegalStateException, so the cast on the next line
        // only runs on an Assem.
        check(check) { "Check failed." }
        return (host.getLifecycleOwner() as Assem).defaultViewModelProviderFactory
    }
}
