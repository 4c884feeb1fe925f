/*
 * Resolves the assembler component for the fragment that hosts the Assem, using that fragment's
 * activity to pick the Assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.findFragment

// Assembler by Fragment
internal class FragmentAssembler(
    private val assem: Assem
) : () -> AssemblerBinder {
    /**
     * The lambda parameter shadows the field and holds the fragment. requireNotNull fails if there
     * is no fragment, and requireActivity throws if it is detached.
     */
    override fun invoke(): AssemblerBinder = requireNotNull(assem.findFragment()).let { assem ->
        Assembler.of(assem.requireActivity()).componentOf(assem)
    }
}
