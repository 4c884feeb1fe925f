package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.c_2
import com.bytedance.assem.arch.extensions.a

class FragmentAssemblerConfigProvider(private val assem: Assem) : () -> c_2 {
    override operator fun invoke(): c_2 {
        // requireNotNull throws without a fragment; requireActivity throws IllegalStateException
        // if it is not attached to an activity.
        val fragment = requireNotNull(a(assem))
        return Assembler.a(fragment.requireActivity()).c(fragment)
    }
}
