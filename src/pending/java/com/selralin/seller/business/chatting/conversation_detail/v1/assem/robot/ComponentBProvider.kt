/*
 * Returns the binder from the Assem's own component and skips the activity and Assembler lookup
 * that the Lookup classes perform.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class ComponentBProvider(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        return assem.getComponent().getBinder()
    }
}
