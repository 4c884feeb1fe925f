/*
 * Invokes the default-args factory of the holder tied to the given Lazy, or yields null when that
 * factory is absent.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import app.scope2.VScope
import assem.owner.AssemVMLazyFactory

class AssemblerStoreProvider(private val lazy: Lazy<*>) : () -> VScope? {
    override fun invoke(): VScope? = AssemVMLazyFactory.getHolder(lazy).defaultArgsFactory?.invoke()
}
