/*
 * Returns, through a function value, the component provider that Assembler holds for the Assem's
 * host activity; unlike the builder variants, it calls providerOf rather than componentOf.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityCoreFactory(internal val assem: Assem) : () -> AssemblerFragmentBinder {

    fun getActivityCoreFactory(): AssemblerFragmentBinder {
        val activity = AssemExtensions.findActivity(assem)
        // Throws IllegalArgumentException if the Assem has no activity.
        requireNotNull(activity)
        return Assembler.Companion.of(activity).providerOf(activity)
    }

    override fun invoke(): AssemblerFragmentBinder = getActivityCoreFactory()
}
