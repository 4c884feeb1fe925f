/*
 * Finds the Assem's host activity on each call and asks Assembler for that activity's component
 * provider, passing the same activity both to of and to providerOf.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityCoreProvider(internal val assem: Assem) : () -> AssemblerFragmentBinder {

    fun getActivityCore(): AssemblerFragmentBinder {
        val activity = AssemExtensions.findActivity(assem)
        // A null activity stops here with IllegalArgumentException.
        requireNotNull(activity)
        return Assembler.Companion.of(activity).providerOf(activity)
    }

    override fun invoke(): AssemblerFragmentBinder = getActivityCore()
}
