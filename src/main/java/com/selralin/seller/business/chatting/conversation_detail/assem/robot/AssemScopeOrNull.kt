/*
 * Gets the VScope for the host's Assem from ScopeResolver.assemScope, reading the owner on each
 * call. A non-Assem owner makes check throw IllegalStateException.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import app.scope4.ScopeResolver
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import kotlin.jvm.internal.Lambda
import app.scope2.VScope

class AssemScopeOrNull(private val host: CellHost) : Lambda<VScope?>(0), Function0<VScope?> {
    override fun invoke(): VScope? {
        check(host.getLifecycleOwner() is Assem)
        return (host.getLifecycleOwner() as? Assem)?.let { ScopeResolver.assemScope(it) }
    }
}
