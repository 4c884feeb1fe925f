/*
 * Calls the defaultArgsFactory of the holder for the given lazy and returns its VScope, or null
 * when no such factory is set.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import kotlin.jvm.functions.Function0
import app.scope2.VScope
import assem.owner.AssemVMLazyFactory

class CustomScopeProvider(
    private val lazy: Lazy<*>
) : Function0<VScope?> {
    override fun invoke(): VScope? {
        return AssemVMLazyFactory.getHolder(lazy).defaultArgsFactory?.invoke()
    }
}
