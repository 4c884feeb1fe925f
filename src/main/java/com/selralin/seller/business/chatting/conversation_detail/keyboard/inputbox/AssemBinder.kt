/*
 * Resolves the VScope of the host's lifecycle owner through ScopeResolver.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.scope4.ScopeResolver
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import app.scope2.VScope

class AssemBinder(
    val host: CellHost
) : () -> VScope? {

    override operator fun invoke(): VScope? {
        val cellHost = this.host
        // Throws IllegalStateException when the lifecycle owner is not an Assem, before any scope
        // lookup.
        check(cellHost.getLifecycleOwner() is Assem)
        (cellHost.getLifecycleOwner() as? Assem)?.let { assem ->
            return ScopeResolver.assemScope(assem)
        }
        return null
    }

}
