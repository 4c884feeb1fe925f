/*
 * Supplies the Assem scope for a cell host on demand, requiring the host's lifecycle owner to be
 * an Assem before the scope is resolved.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.scope2.VScope
import app.scope4.ScopeResolver
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemDelegateProvider(val host: CellHost) : () -> VScope? {
    override fun invoke(): VScope? {
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as? Assem)?.let { ScopeResolver.assemScope(it) }
    }

}
