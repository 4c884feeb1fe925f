/*
 * Returns the scope that ScopeResolver.assemScope gives for the host's Assem lifecycle owner. If
 * the owner is not an Assem, the check throws IllegalStateException before any lookup.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.scope2.VScope
import com.bytedance.assem.arch.core.Assem
import app.scope4.ScopeResolver
import cell.CellHost

class AssemScopeProvider(private val host: CellHost) : () -> VScope? {
    override fun invoke(): VScope? {
        check(host.getLifecycleOwner() is Assem)
        val lifecycleOwner = host.getLifecycleOwner()
        return (lifecycleOwner as? Assem)?.let { ScopeResolver.assemScope(it) }
    }
}
