/*
 * Resolves the scope of the Assem that acts as the cell host's lifecycle owner.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import app.scope2.VScope
import app.scope4.ScopeResolver
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemOptionalProvider(
    private val host: CellHost
) : () -> VScope? {

    override fun invoke(): VScope? {
        // A non-Assem owner throws IllegalStateException here instead of producing a null scope.
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as? Assem)?.let {
            ScopeResolver.assemScope(it)
        }
    }

}
