/*
 * Returns the VScope tied to the host's Assem owner, looked up on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.scope2.VScope
import com.bytedance.assem.arch.core.Assem
import app.scope4.scopeOfAssem
import kotlin.jvm.functions.Function0
import cell.CellHost

class AssemScopeProvider(private val host: CellHost) : Function0<VScope?> {

    override fun invoke(): VScope? {
        val owner = host.owner
        // Throws IllegalStateException unless the owner is an Assem.
        check(owner is Assem)
        return scopeOfAssem(owner)
    }
}
