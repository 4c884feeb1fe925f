/*
 * Supplies the VScope that ScopeResolver gives for the host cell's Assem lifecycle owner; check
 * throws IllegalStateException before any lookup if the owner is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import app.scope4.ScopeResolver
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import app.scope2.VScope

class AssemScopeProvider(private val host: CellHost) : () -> VScope? {

    override fun invoke(): VScope? {
        check(host.lifecycleOwner is Assem)
        val lifecycleOwner = host.lifecycleOwner
        val assem = lifecycleOwner as? Assem
        return if (assem != null) ScopeResolver.assemScope(assem) else null
    }
}
