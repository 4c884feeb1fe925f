/*
 * Resolves the host owner's VScope through ScopeResolver.assemScope; an owner that is not an Assem
 * throws IllegalStateException instead of returning null.
 */
package com.selralin.seller.business.user.impl.business.welcome.select

import app.scope2.VScope
import app.scope4.ScopeResolver
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemScopeProvider(private val host: CellHost) : Function0<VScope?> {
    override fun invoke(): VScope? {
        check(host.owner is Assem)
        val owner = host.owner
        return (owner as? Assem)?.let(ScopeResolver::assemScope)
    }
}
