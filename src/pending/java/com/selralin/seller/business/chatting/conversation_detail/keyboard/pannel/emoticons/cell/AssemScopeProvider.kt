/*
 * Supplies the VScope that AbilityScopes builds for the CellHost's owner Assem; check throws
 * IllegalStateException when the owner is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import app.scope2.VScope
import app.scope4.AbilityScopes
import com.bytedance.assem.arch.core.Assem
import cell.CellHost

internal class AssemScopeProvider(
    val cellHost: CellHost
) : Function0<VScope?> {
    override fun invoke(): VScope? {
        check(cellHost.owner() is Assem)
        return (cellHost.owner() as? Assem)?.let { AbilityScopes.scopeOfAssem(assem = it) }
    }
}
