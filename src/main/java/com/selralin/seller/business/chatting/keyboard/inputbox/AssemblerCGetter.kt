package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as c_2

/**
 * Reads c_2 from the assem's d() without touching the host activity or fragment.
 */
class AssemblerCGetter(private val assem: Assem) : () -> c_2 {
    override fun invoke(): c_2 = assem.supervisor.serviceStore()
}
