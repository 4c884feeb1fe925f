/*
 * Gets the AssemblerBinder through the Assem's assemblerHost rather than by searching for an
 * activity or fragment, fetching it again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class AssemCoreBProvider(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder = assem.assemblerHost().binder()
}
