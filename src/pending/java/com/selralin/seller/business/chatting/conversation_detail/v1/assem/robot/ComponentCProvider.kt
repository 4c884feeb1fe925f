/*
 * Returns the fragment binder from the Assem's component directly, reading it on each call instead
 * of asking the activity's Assembler through providerOf.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class ComponentCProvider(private val assem: Assem) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        return assem.getComponent().getFragmentBinder()
    }
}
