/*
 * Reads the fragment binder from the Assem's delegate on each invocation and returns it as the
 * component provider type, with no host lookup.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class AssemDelegateCGetter(private val assem: Assem) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        return assem.delegate().fragmentBinder()
    }
}
