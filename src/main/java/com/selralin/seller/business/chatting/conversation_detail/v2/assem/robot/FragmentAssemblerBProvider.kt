/*
 * Gets the assembler component for the fragment hosting the Assem, using the Assembler of that
 * fragment's activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.findFragment

class FragmentAssemblerBProvider(private val assem: Assem) : () -> AssemblerBinder {

    override fun invoke(): AssemblerBinder {
        val fragment = requireNotNull(assem.findFragment())
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment)
    }
}
