package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as b_2
import com.bytedance.assem.arch.extensions.AssemExtensions as a_2

class FragmentAssemblerBinder(private val assem: Assem) : Function0<b_2> {
    fun requireFragmentBinder(): b_2 {
        // Fails fast with IllegalArgumentException if the assem has no fragment.
        val fragment = requireNotNull(a_2.findFragment(assem))
        // Looked up by the host activity but bound to the fragment; requireActivity throws if the
        // fragment is detached.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }

    override fun invoke(): b_2 {
        return requireFragmentBinder()
    }
}
