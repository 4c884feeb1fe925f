/*
 * Resolves the VScope of the host's owner through ScopeResolver, but first fails with
 * IllegalStateException if that owner is not an Assem.
 */
package com.selralin.seller.business.entry.video

import app.scope4.ScopeResolver
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import app.scope2.VScope

class AssemScopeProvider(private val host: CellHost) : () -> VScope? {
    override fun invoke(): VScope? {
        check(host.owner is Assem)
        return (host.owner as? Assem)?.let { ScopeResolver.assemScope(it) }
    }
}
