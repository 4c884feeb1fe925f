package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as c_2
import com.bytedance.assem.arch.extensions.AssemExtensions as a_2

class ActivityAssemblerSecondary(private val assem: Assem) : Function0<c_2> {
    fun requireActivitySecondary(): c_2 {
        // Fails fast with IllegalArgumentException if the assem has no activity.
        val activity = requireNotNull(a_2.findActivity(assem))
        // Same lookup as the binder variant, but selects through c instead of b.
        return Assembler.of(activity).providerOf(activity)
    }

    override fun invoke(): c_2 {
        return requireActivitySecondary()
    }
}
