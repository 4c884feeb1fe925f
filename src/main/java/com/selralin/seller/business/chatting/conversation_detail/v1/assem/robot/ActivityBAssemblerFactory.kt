/*
 * Each time it is invoked, looks up the activity that hosts the given Assem and returns the
 * Assembler component for that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityBAssemblerFactory(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        // A null activity makes requireNotNull throw IllegalArgumentException.
        val activity = requireNotNull(AssemExtensions.findActivity(assem))
        return Assembler.of(activity).componentOf(activity)
    }
}
