/*
 * Returns the assembler component of the Assem's host activity through a function value, finding
 * the activity again on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityBuilderProvider(internal val assem: Assem) : () -> AssemblerBinder {

    fun getActivityBuilder(): AssemblerBinder {
        val activity = AssemExtensions.findActivity(assem)
        // A missing activity throws IllegalArgumentException here instead of reaching Assembler.
        requireNotNull(activity)
        return Assembler.Companion.of(activity).componentOf(activity)
    }

    override fun invoke(): AssemblerBinder = getActivityBuilder()
}
