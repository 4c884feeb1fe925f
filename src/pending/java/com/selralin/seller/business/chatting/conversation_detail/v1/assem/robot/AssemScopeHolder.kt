/*
 * Returns the fragment-level AssemComponentProvider reached through the wrapped Assem's scope,
 * looked up again each time the function is invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

public class AssemScopeHolder(private val assem: Assem) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        return assem.scope().fragmentBinder()
    }
}
