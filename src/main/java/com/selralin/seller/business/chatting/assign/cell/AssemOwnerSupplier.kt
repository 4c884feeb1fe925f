/*
 * Returns the host's lifecycle owner and insists that it is an Assem.
 */
package com.selralin.seller.business.chatting.assign.cell

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import com.bytedance.assem.arch.core.Assem

/**
 * Supplies the host's owner, which must be an [Assem].
 */
class AssemOwnerSupplier(
    private val host: CellHost
) : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        val check = host.getLifecycleOwner() is Assem
        // Fails with IllegalStateException before the cast, which would otherwise throw
        // ClassCastException.
        check(check) { "Check failed." }
        return host.getLifecycleOwner() as Assem
    }
}
