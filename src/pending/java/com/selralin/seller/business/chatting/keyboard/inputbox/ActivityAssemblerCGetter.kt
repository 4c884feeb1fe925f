package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.c_2
import com.bytedance.assem.arch.extensions.b

/**
 * Activity-scoped c lookup; throws IllegalArgumentException if the assem has no host activity.
 */
class ActivityAssemblerCGetter(private val assem: Assem) : () -> c_2 {
    override fun invoke(): c_2 = requireNotNull(assem.b()).let { activity -> Assembler.a(activity).c(activity) }
}
