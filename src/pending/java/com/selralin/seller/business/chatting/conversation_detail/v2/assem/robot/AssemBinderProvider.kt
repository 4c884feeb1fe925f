package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

/**
 * Returns the AssemblerBinder of the assem's own context.
 */
class AssemBinderProvider(private val assem: Assem) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        // Bound through the assem's own context, not through a hosting activity or fragment
        // lookup.
        return assem.assemContext().binder()
    }
}
