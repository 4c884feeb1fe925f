/*
 * Returns the assembler component for the activity that hosts the given Assem, as a no-argument
 * function; the activity is looked up again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityBuilderFactory(internal val assem: Assem) : () -> AssemblerBinder {

    fun getActivityBuilderFactory(): AssemblerBinder {
        val activity = AssemExtensions.findActivity(assem)
        // Throws IllegalArgumentException when no activity is found, so Assembler never receives
        // null.
        requireNotNull(activity)
        return Assembler.Companion.of(activity).componentOf(activity)
    }

    override fun invoke(): AssemblerBinder = getActivityBuilderFactory()
}
