package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as b_2
import com.bytedance.assem.arch.extensions.AssemExtensions as a_2

class ActivityAssemblerBinder(private val assem: Assem) : Function0<b_2> {
    fun requireActivityBinder(): b_2 {
        // Fails fast with IllegalArgumentException if the assem has no activity.
        val activity = requireNotNull(a_2.findActivity(assem))
        // The activity serves both as the key for Assembler.a.a and as the target passed to b.
        return Assembler.of(activity).componentOf(activity)
    }

    override fun invoke(): b_2 {
        return requireActivityBinder()
    }
}
