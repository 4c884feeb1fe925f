/*
 * Resolves the scope of the host's lifecycle owner by passing that owner, as an Assem, to
 * ScopeResolver.assemScope.
 */
package com.selralin.seller.business.chatting.assign.cell

import app.scope4.ScopeResolver
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import app.scope2.VScope

/**
 * Supplies the scope of the host's [Assem] owner.
 */
class AssemHolderSupplier(
    private val host: CellHost
) : () -> VScope? {
    override fun invoke(): VScope? {
        val check = host.getLifecycleOwner() is Assem
        // Throws IllegalStateException with the message "Check failed." when the owner is not an
        // Assem.
        check(check) { "Check failed." }
        val owner = host.getLifecycleOwner()

        var holder : Assem? = null
        if (owner is Assem) {
            holder = owner
        }

        return holder?.let { ScopeResolver.assemScope(it) }
    }
}
