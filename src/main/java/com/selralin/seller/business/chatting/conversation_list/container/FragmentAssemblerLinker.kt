/*
 * Looks up the assembler component for the fragment itself, via its host activity's Assembler;
 * requireActivity fails when detached.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class FragmentAssemblerLinker(
    val fragment: Fragment,
) : () -> AssemblerBinder {
    override operator fun invoke(): AssemblerBinder {
        return Assembler.of(fragment.requireActivity())
            .componentOf(fragment)
    }
}
