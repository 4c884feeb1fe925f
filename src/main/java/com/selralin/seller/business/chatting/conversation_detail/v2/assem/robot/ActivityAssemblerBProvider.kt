/*
 * Yields the AssemblerComponent that the activity-level Assembler keeps for the Assem's host
 * activity, and repeats the lookup on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.findActivity

class ActivityAssemblerBProvider(private val assem: Assem) : () -> AssemblerBinder {

    override fun invoke(): AssemblerBinder {
        // If findActivity returns null, this throws IllegalArgumentException.
        val activity = requireNotNull(assem.findActivity())
        return Assembler.of(activity).componentOf(activity)
    }
}
