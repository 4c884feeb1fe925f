/*
 * Returns the scope that ScopeResolver.assemScope resolves for the cell's host, and fails the
 * check with an exception when the host is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import app.scope4.ScopeResolver
import com.bytedance.assem.arch.core.Assem
import cell.CellHost
import app.scope2.VScope

internal class AssemAssemblerLookup(
    private val cell: CellHost,
) : () -> VScope? {
    override fun invoke(): VScope? {
        check(cell.host is Assem)
        val assem = cell.host as? Assem
        return assem?.let { ScopeResolver.assemScope(it) }
    }
}
