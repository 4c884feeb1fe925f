package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent

/**
 * Reads AssemblerComponent from the assem's d() rather than from a host activity or fragment.
 */
class AssemblerBGetter(private val assem: Assem) : () -> AssemblerComponent {
    override fun invoke(): AssemblerComponent = assem.supervisor.dataStore()
}
