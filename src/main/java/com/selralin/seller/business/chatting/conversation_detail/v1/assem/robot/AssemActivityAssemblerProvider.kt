/*
 * Resolves the activity hosting the given Assem at call time and returns that activity's own
 * component from the activity-scoped Assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.findActivity

class AssemActivityAssemblerProvider(private val assem: Assem): () -> AssemblerBinder{
    override fun invoke(): AssemblerBinder {
        // Throws IllegalArgumentException when no activity is found.
        val activity = requireNotNull(assem.findActivity())
        return Assembler.of(activity).componentOf(activity)
    }
}
