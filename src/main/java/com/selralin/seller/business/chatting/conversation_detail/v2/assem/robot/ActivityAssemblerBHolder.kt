/*
 * Function object that, on each invocation, returns the assembler component bound to the activity
 * hosting the wrapped Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.findActivity

class ActivityAssemblerBHolder(private val assem: Assem) : () -> AssemblerBinder {

    override fun invoke(): AssemblerBinder {
        // requireNotNull throws IllegalArgumentException when findActivity returns null.
        val activity = requireNotNull(assem.findActivity())
        return Assembler.of(activity).componentOf(activity)
    }
}
