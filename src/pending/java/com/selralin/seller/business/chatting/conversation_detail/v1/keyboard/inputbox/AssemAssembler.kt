/*
 * Obtains the assembler component from the Assem's own assembler scope, without looking up any
 * activity or fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

// 封装在Assem内部的assembler
internal class AssemAssembler(private val assem: Assem) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder = assem.assemblerScope().binder()
}
