package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findActivity as b

class ActivityAssemblerProvider(private val assem: Assem) : () -> AssemblerComponent {
    override operator fun invoke(): AssemblerComponent {
        // Throws IllegalArgumentException when AssemExtensions.findActivity(assem) yields null; the same activity then feeds
        // both a() and b().
        val activity = requireNotNull(AssemExtensions.findActivity(assem))
        return Assembler.of(activity).componentOf(activity)
    }
}
