package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findActivity as b

/**
 * Resolves the activity-level AssemComponentProvider through Assembler; fails fast when the assem has no activity.
 */
class ActivityAssemblerConfigProvider(private val assem: Assem) : () -> AssemComponentProvider {
    override operator fun invoke(): AssemComponentProvider {
        val activity = requireNotNull(AssemExtensions.findActivity(assem))
        return Assembler.of(activity).providerOf(activity)
    }
}
