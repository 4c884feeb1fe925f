package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.b_2
import com.bytedance.assem.arch.extensions.a_2

class FragmentAssemblerBinder(private val assem: Assem) : Function0<b_2> {
    fun requireFragmentBinder(): b_2 {
        // Fails fast with IllegalArgumentException if the assem has no fragment.
        val fragment = requireNotNull(a_2.a(assem))
        // Looked up by the host activity but bound to the fragment; requireActivity throws if the
        // fragment is detached.
        return Assembler.a.a(fragment.requireActivity()).b(fragment)
    }

    override fun invoke(): b_2 {
        return requireFragmentBinder()
    }
}
