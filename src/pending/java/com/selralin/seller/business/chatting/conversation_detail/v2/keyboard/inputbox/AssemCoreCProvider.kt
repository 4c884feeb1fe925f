/*
 * Returns the AssemblerFragmentBinder from the Assem's assemblerHost through fragmentBinder,
 * asking the host again on each invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

class AssemCoreCProvider(private val assem: Assem) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder = assem.assemblerHost().fragmentBinder()
}
