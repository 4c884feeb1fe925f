package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as b_2
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findActivity as b

/**
 * Activity-scoped b lookup; throws IllegalArgumentException if the assem has no host activity.
 */
class ActivityAssemblerBGetter(private val assem: Assem) : () -> b_2 {
    override fun invoke(): b_2 = requireNotNull(assem.b()).let { activity -> Assembler.of(activity).componentOf(activity) }
}
