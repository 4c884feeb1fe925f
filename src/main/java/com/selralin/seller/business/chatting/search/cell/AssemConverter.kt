/*
 * Resolves the VScope of the cell host's Assem, failing with IllegalStateException from check when
 * the host is not an Assem.
 */
package com.selralin.seller.business.chatting.search.cell

import app.scope2.VScope
import com.bytedance.assem.arch.core.Assem
import app.scope4.ScopeResolver
import cell.CellHost

class AssemConverter(
    private val cellHost: CellHost,
) : Function0<VScope?> {

    override fun invoke(): VScope? {
        check(cellHost.host is Assem)

        return (cellHost.host as? Assem)?.let { ScopeResolver.assemScope(it) }
    }
}
