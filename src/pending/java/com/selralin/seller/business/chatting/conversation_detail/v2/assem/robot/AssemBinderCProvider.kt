/*
 * Returns the provider from the assem's own context by calling assemContext().fragmentBinder() on
 * each invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

/**
 * Returns the AssemblerFragmentBinder of the assem's own context.
 */
class AssemBinderCProvider(private val assem: Assem) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        // No activity or fragment lookup happens here, so neither the cast nor the requireNotNull
        // check can fail.
        return assem.assemContext().fragmentBinder()
    }
}
