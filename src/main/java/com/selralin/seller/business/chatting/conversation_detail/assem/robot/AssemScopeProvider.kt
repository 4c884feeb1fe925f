/*
 * Gives the VScope that ScopeResolver.assemScope finds for the cell's Assem owner; check throws
 * IllegalStateException first when the owner is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import app.scope4.ScopeResolver
import com.bytedance.assem.arch.core.Assem
import cell.CellHost
import app.scope2.VScope

class AssemScopeProvider(private val cell: CellHost) : () -> VScope? {
    override fun invoke(): VScope? {
        check(cell.lifecycleOwner() is Assem)
        val assem = cell.lifecycleOwner() as? Assem
        return assem?.let { ScopeResolver.assemScope(it) }
    }
}
