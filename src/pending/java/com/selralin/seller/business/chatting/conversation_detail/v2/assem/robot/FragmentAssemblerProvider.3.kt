/*
 * Looks up the AssemblerComponent for the fragment hosting the assem, using the Assembler tied to
 * that fragment's activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.assem.arch.extensions.findFragment as a

class FragmentAssemblerProvider(private val assem: Assem) : () -> AssemblerComponent {
    override operator fun invoke(): AssemblerComponent {
        // Throws IllegalArgumentException if the assem has no fragment.
        val fragment = requireNotNull(AssemExtensions.findFragment(assem))
        // requireActivity throws IllegalStateException for a detached fragment; componentOf is
        // keyed by the fragment, not the activity.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}
