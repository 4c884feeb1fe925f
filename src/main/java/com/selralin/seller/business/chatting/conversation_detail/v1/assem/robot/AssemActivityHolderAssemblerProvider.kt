/*
 * Looks up the Assem's host activity on each call and returns the component provider that the
 * activity's Assembler keeps for that same activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.findActivity

class AssemActivityHolderAssemblerProvider(private val assem: Assem): () -> AssemblerFragmentBinder{
    override fun invoke(): AssemblerFragmentBinder {
        // A null activity fails fast here.
        val activity = requireNotNull(assem.findActivity())
        return Assembler.of(activity).providerOf(activity)
    }
}
