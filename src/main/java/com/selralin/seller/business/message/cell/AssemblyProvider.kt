/*
 * Resolves the scope tied to the host's owner through ScopeResolver.assemScope, and requires that
 * owner to be an Assem.
 */
package com.selralin.seller.business.message.cell

import app.scope4.ScopeResolver
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import app.scope2.VScope

class AssemblyProvider(private val host: CellHost) : Lambda<VScope?>(0), Function0<VScope?> {
    override fun invoke(): VScope? {
        // Throws IllegalStateException when the owner is not an Assem.
        check(host.getOwner() is Assem)
        val owner = host.getOwner()
        val assem = owner as? Assem
        return if (assem != null) ScopeResolver.assemScope(assem) else null
    }
}
