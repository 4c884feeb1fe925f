/*
 * Resolves a VScope for a cell whose host lifecycle owner must be an Assem, passing that Assem to
 * ScopeResolver.assemScope.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import app.scope2.VScope
import com.bytedance.assem.arch.core.Assem
import app.scope4.ScopeResolver
import cell.CellHost

class NoteCellAssemProvider(private val host: CellHost) : () -> VScope? {

    override fun invoke(): VScope? {
        // check throws IllegalStateException when the owner is not an Assem, before any scope
        // lookup.
        check(host.lifecycleOwner() is Assem)
        val owner = host.lifecycleOwner()
        val assem = owner as? Assem
        return if (assem != null) ScopeResolver.assemScope(assem) else null
    }
}
