/*
 * Returns, per call, the AssemComponentProvider that the host activity's Assembler holds for that
 * activity, rather than the component itself.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.findActivity

class ActivityAssemblerCHolder(private val assem: Assem) : () -> AssemblerFragmentBinder {

    override fun invoke(): AssemblerFragmentBinder {
        val activity = requireNotNull(assem.findActivity())
        // The activity both selects the Assembler and serves as the key passed to providerOf.
        return Assembler.of(activity).providerOf(activity)
    }
}
