package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as c_2
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findActivity as b

/**
 * Activity-scoped c lookup; throws IllegalArgumentException if the assem has no host activity.
 */
class ActivityAssemblerCGetter(private val assem: Assem) : () -> c_2 {
    override fun invoke(): c_2 = requireNotNull(assem.b()).let { activity -> Assembler.of(activity).providerOf(activity) }
}
