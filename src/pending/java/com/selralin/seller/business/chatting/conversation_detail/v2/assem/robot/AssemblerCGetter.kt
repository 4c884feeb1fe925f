/*
 * Returns the fragment binder from the Assem's assembler scope, with no activity or fragment
 * lookup and no null check here.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class AssemblerCGetter(private val assem: Assem) : () -> AssemblerFragmentBinder {

    override fun invoke(): AssemblerFragmentBinder {
        return assem.assemblerScope().fragmentBinder()
    }
}
