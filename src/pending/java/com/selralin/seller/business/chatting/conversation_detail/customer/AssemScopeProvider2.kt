/*
 * Looks up the ability scope of the cell host's owner through AbilityScopes, requiring that owner
 * to be an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import app.scope2.VScope
import app.scope4.AbilityScopes
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

class AssemScopeProvider2(private val host: CellHost) : Function0<VScope?> {
    override fun invoke(): VScope? {
        // Any owner that is not an Assem throws IllegalStateException before the scope lookup
        // runs.
        if (host.owner() !is Assem) {
            throw IllegalStateException("Check failed.".toString())
        }
        return (host.owner() as? Assem)?.let(AbilityScopes::scopeOfAssem)
    }
}
