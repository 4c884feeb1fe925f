/*
 * Resolves the assembler component keyed by the fragment itself, through the Assembler found for
 * its host activity; fails if detached.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class FragmentAssemblerBinder(
    val fragment: Fragment,
) : () -> AssemblerBinder {
    override operator fun invoke(): AssemblerBinder {
        return Assembler.of(fragment.requireActivity())
            .componentOf(fragment)
    }
}
