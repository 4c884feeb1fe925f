/*
 * Reads the binder from the Assem's delegate on each invocation, without looking up a host
 * activity or fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class AssemDelegateBGetter(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        return assem.delegate().binder()
    }
}
