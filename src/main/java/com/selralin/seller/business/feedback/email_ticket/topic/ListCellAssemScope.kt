/*
 * Resolves the Assem scope of a list cell host's owner through ScopeResolver. The check makes
 * invoke throw IllegalStateException when that owner is not an Assem.
 */
package com.selralin.seller.business.feedback.email_ticket.topic

import app.scope4.ScopeResolver
import cell.CellHost
import app.scope2.VScope
import com.bytedance.assem.arch.core.Assem

internal class ListCellAssemScope(
    private val host: CellHost,
): () -> VScope? {

    override fun invoke(): VScope? {
        check(host.owner is Assem)
        return (host.owner as? Assem)?.let { ScopeResolver.assemScope(it) }
    }
}
