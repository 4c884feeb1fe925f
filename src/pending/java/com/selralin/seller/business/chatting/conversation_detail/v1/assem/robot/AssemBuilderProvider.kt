/*
 * Returns the binder taken from the Assem's core, typed as AssemblerComponent, through a function
 * value, with no activity or fragment lookup.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class AssemBuilderProvider(internal val assem: Assem) : () -> AssemblerBinder {

    fun getAssemBuilder(): AssemblerBinder {
        return assem.getCore().getBinder()
    }

    override fun invoke(): AssemblerBinder = getAssemBuilder()
}
