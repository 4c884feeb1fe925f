/*
 * Gets a VScope from the default-args factory of the holder found for the lazy config, or null
 * when the holder has no such factory.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import app.scope2.VScope
import assem.owner.getHolder
import kotlin.jvm.functions.Function0

internal class AssemScopeProvider(
    private val lazyConfig: Lazy<*>
) : Function0<VScope?> {
    override fun invoke() = getHolder(lazyConfig).defaultArgsFactory?.invoke()
}
