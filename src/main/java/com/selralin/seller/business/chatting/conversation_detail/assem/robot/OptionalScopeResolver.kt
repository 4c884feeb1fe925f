/*
 * Does the same lookup as CustomScopeProvider. It calls the holder's defaultArgsFactory for the
 * given lazy and yields null when none is set.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import kotlin.jvm.functions.Function0
import app.scope2.VScope
import assem.owner.AssemVMLazyFactory

class OptionalScopeResolver(
    private val lazy: Lazy<*>
) : Function0<VScope?> {
    override fun invoke(): VScope? {
        return AssemVMLazyFactory.getHolder(lazy).defaultArgsFactory?.invoke()
    }
}
