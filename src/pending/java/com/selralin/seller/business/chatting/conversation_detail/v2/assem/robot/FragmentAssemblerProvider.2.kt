/*
 * Finds the fragment hosting the assem and builds a new Assembler binder for it with an
 * activity-based builder. The lookup and the build happen again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.findFragment as requireFragment

class FragmentAssemblerProvider(private val assem: Assem) : () -> AssemblerBinder {
    override operator fun invoke(): AssemblerBinder {
        // Throws IllegalArgumentException when no fragment is found, and requireActivity fails if
        // the fragment is detached.
        val fragment = requireNotNull(assem.requireFragment())
        return Assembler.buildWithActivity(fragment.requireActivity()).build(fragment)
    }
}
