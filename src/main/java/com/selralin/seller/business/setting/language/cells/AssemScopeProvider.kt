/*
 * Supplies the scope that ScopeResolver gives for the host's owner, and check makes invoke throw
 * unless that owner is an Assem.
 */
package com.selralin.seller.business.setting.language.cells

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
