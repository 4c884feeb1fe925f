/*
 * Resolves, on each call, the assembler component for the activity that hosts the given Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.findActivity

internal class ActivityAssembler(private val assem: Assem) : () -> AssemblerBinder {
    /**
     * requireNotNull throws IllegalArgumentException when no activity is found, and the same
     * activity both keys the Assembler and owns the component.
     */
    override fun invoke(): AssemblerBinder = requireNotNull(assem.findActivity()).let { Assembler.of(it).componentOf(it) }
}
