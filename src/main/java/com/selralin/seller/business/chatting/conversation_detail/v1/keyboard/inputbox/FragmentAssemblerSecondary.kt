package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as c_2
import com.bytedance.assem.arch.extensions.AssemExtensions as a_2

class FragmentAssemblerSecondary(private val assem: Assem) : Function0<c_2> {
    fun requireFragmentSecondary(): c_2 {
        // Fails fast with IllegalArgumentException if the assem has no fragment.
        val fragment = requireNotNull(a_2.findFragment(assem))
        // Looked up by the host activity but selected for the fragment; throws if the fragment is
        // detached.
        return Assembler.of(fragment.requireActivity()).providerOf(fragment)
    }

    override fun invoke(): c_2 {
        return requireFragmentSecondary()
    }
}
