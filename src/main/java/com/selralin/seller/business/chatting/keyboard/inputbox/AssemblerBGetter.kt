package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as b_2

/**
 * Reads b_2 from the assem's d() rather than from a host activity or fragment.
 */
class AssemblerBGetter(private val assem: Assem) : () -> b_2 {
    override fun invoke(): b_2 = assem.supervisor.dataStore()
}
