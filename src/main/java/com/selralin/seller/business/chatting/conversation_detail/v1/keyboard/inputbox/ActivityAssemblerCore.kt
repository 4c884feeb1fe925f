/*
 * Resolves, on each call, the component provider of the Assembler attached to the Assem's host
 * activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.findActivity

internal class ActivityAssemblerCore(
    private val assem: Assem
) : () -> AssemblerFragmentBinder {
    /**
     * The activity is looked up only when invoke runs, and a missing one raises
     * IllegalArgumentException.
     */
    override fun invoke(): AssemblerFragmentBinder = requireNotNull(assem.findActivity()).let { Assembler.of(it).providerOf(it) }
}
