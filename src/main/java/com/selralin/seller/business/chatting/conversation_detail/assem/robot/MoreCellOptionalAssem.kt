/*
 * Resolves the Assem scope, as a VScope, for the Assem returned by the host's n().
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import app.scope4.ScopeResolver
import com.bytedance.assem.arch.core.Assem
import cell.CellHost
import app.scope2.VScope

class MoreCellOptionalAssem(
    private val host: CellHost
) : Function0<VScope?> {
    override fun invoke(): VScope? {
        var assem: Assem? = null
        // check throws IllegalStateException here for any other value, so only an Assem reaches
        // ScopeResolver.
        check(this.host.n() is Assem)

        val owner = host.n()
        if (owner is Assem) {
            assem = owner as Assem
        }
        return if (assem != null) ScopeResolver.assemScope(assem) else null
    }
}
