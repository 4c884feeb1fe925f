/*
 * Resolves the view scope of the cell host's lifecycle owner, failing fast through check when that
 * owner is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.scope2.VScope
import app.scope4.ScopeResolver
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemScopeProvider(private val host: CellHost) : () -> VScope? {
    override fun invoke(): VScope? {
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as? Assem)?.let { assem -> ScopeResolver.assemScope(assem) }
    }
}
