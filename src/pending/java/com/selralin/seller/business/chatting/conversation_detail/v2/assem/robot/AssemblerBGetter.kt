/*
 * Gets the binder through the Assem's own assembler scope instead of locating a host activity or
 * fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class AssemblerBGetter(private val assem: Assem) : () -> AssemblerBinder {

    override fun invoke(): AssemblerBinder {
        return assem.assemblerScope().binder()
    }
}
