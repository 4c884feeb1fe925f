package com.selralin.seller.business.chatting.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.c_2
import com.bytedance.assem.arch.extensions.b

/**
 * Same lookup as the b variant but calls c; fails with IllegalArgumentException when no activity
 * is attached.
 */
class ActivityAssemblerCProvider2(private val assem: Assem) : () -> c_2 {
    override fun invoke(): c_2 = requireNotNull(assem.b()).let { activity -> Assembler.a(activity).c(activity) }
}
