/*
 * Fetches the component provider via the Assem's assembler scope and fragmentBinder, without
 * resolving any host activity or fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder

// 获取Core的绑定器
internal class CoreOfAssem(
    private val assem: Assem
) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder = assem.assemblerScope().fragmentBinder()
}
