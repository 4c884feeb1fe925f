/*
 * Hands a cell host's scope to callers as a function: it reads the host's lifecycle owner,
 * requires it to be an Assem and asks ScopeResolver for that Assem's scope.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import app.scope4.ScopeResolver
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import app.scope2.VScope

class AssemScopeGetter(internal val host: CellHost) : () -> VScope? {

    override fun invoke(): VScope? {
        // check throws IllegalStateException for a non-Assem owner, so the as? cast below always
        // succeeds.
        check(host.lifecycleOwner() is Assem)
        var scopeOfAssem: VScope? = null
        val assem = host.lifecycleOwner() as? Assem
        if (assem != null) {
            scopeOfAssem = ScopeResolver.assemScope(assem)
        }
        return scopeOfAssem
    }
}
