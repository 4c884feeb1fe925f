/*
 * Returns the scope of the host's owner on each call, after check confirms that owner is an Assem,
 * otherwise throwing IllegalStateException.
 */
package com.selralin.seller.business.chatting.setting.reply

import app.scope4.ScopeResolver
import cell.CellHost
import com.bytedance.assem.arch.core.Assem
import app.scope2.VScope

class AssemComponentProvider(private val host: CellHost) : kotlin.jvm.functions.Function0<VScope?> {
    override fun invoke(): VScope? {
        check(host.getOwner() is Assem)
        return (host.getOwner() as? Assem)?.let { owner: Assem ->
            ScopeResolver.assemScope(
                owner as Assem
            )
        }
    }
}
