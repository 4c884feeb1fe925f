/*
 * Obtains the component provider from the Assem's assembler scope through fragmentBinder, with no
 * host activity or fragment lookup.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

// 封装在Assem内部的Core绑定器
internal class AssemCore(private val assem: Assem) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder = assem.assemblerScope().fragmentBinder()
}
