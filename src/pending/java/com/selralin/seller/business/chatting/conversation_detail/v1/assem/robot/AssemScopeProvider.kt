/*
 * On each call, resolves the fragment binder from the wrapped Assem's scope and returns it as an
 * AssemComponentProvider, holding nothing beyond the Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

public class AssemScopeProvider(private val assem: Assem) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        return assem.scope().fragmentBinder()
    }
}
