/*
 * Invokes the defaultArgsFactory of the holder AssemVMLazyFactory keeps for the given Lazy to get
 * a VScope, returning null when that factory is absent.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import app.scope2.VScope
import assem.owner.AssemVMLazyFactory

class TitleCellFactoryProvider(
    private val source: Lazy<*>
) : Function0<VScope?> {
    override fun invoke(): VScope? {
        val scopeProvider = AssemVMLazyFactory.getHolder(this.source).defaultArgsFactory
        if (scopeProvider != null) {
            return scopeProvider.invoke()
        }
        return null
    }
}
