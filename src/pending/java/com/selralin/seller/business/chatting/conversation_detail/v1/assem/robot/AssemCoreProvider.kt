/*
 * Returns the fragment binder from the Assem's core, typed as AssemComponentProvider, reading it
 * from the Assem directly rather than through Assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class AssemCoreProvider(internal val assem: Assem) : () -> AssemblerFragmentBinder {

    fun getAssemCore(): AssemblerFragmentBinder {
        return assem.getCore().getFragmentBinder()
    }

    override fun invoke(): AssemblerFragmentBinder = getAssemCore()
}
