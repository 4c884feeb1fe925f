/*
 * Looks up the view scope for the host's Assem owner through ScopeResolver, and computes it anew
 * on every call.
 */
package com.selralin.seller.business.details

import app.scope4.ScopeResolver
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import app.scope2.VScope

class AssemScopeGetter(private val host: CellHost) : () -> VScope? {
    override fun invoke(): VScope? {
        // Throws IllegalStateException unless the owner is an Assem.
        check(host.lifecycleOwner is Assem)
        val assem = host.lifecycleOwner as? Assem
        return assem?.let { ScopeResolver.assemScope(it) }
    }
}
