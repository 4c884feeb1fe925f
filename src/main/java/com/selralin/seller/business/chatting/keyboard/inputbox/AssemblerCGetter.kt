package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider

/**
 * Reads AssemComponentProvider from the assem's d() without touching the host activity or fragment.
 */
class AssemblerCGetter(private val assem: Assem) : () -> AssemComponentProvider {
    override fun invoke(): AssemComponentProvider = assem.supervisor.serviceStore()
}
