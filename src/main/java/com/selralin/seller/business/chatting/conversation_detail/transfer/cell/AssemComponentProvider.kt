/*
 * Looks up a VScope for a cell whose host lifecycle owner is an Assem, resolving it through
 * ScopeResolver on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import app.scope4.ScopeResolver
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import app.scope2.VScope

internal class AssemComponentProvider(private val host: CellHost) : () -> VScope? {
    override fun invoke(): VScope? {
        // The check throws IllegalStateException for any other owner, so the safe cast below runs
        // only on a confirmed Assem.
        check(host.lifecycleOwner is Assem)
        return (host.lifecycleOwner as? Assem)?.let { owner ->
            ScopeResolver.assemScope(owner)
        }
    }
}
