package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.bytedance.assem.arch.core.AssemblerComponent
import assem.owner.AssemVMLazyFactory

class TitleCellAssemFactory(
    private val source: Lazy<*>
) : Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        // The holder's provider is optional; without one there is no component.
        val provider = AssemVMLazyFactory.getHolder(this.source).rootFactory
        if (provider != null) {
            return provider.invoke()
        }
        return null
    }
}
