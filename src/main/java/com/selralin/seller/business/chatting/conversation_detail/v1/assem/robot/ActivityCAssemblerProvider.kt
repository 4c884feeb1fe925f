/*
 * Each invocation finds the activity hosting the Assem and returns that activity's component
 * provider from its Assembler, rather than the component itself.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityCAssemblerProvider(private val assem: Assem) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        // A missing activity throws IllegalArgumentException from requireNotNull.
        val activity = requireNotNull(AssemExtensions.findActivity(assem))
        return Assembler.of(activity).providerOf(activity)
    }
}
