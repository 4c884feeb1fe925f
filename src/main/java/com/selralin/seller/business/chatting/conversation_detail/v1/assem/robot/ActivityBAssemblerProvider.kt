/*
 * Each invocation finds the activity hosting the Assem and returns the component that the
 * activity's Assembler keeps for it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityBAssemblerProvider(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        // Fails with IllegalArgumentException if no activity is found.
        val activity = requireNotNull(AssemExtensions.findActivity(assem))
        return Assembler.of(activity).componentOf(activity)
    }
}
