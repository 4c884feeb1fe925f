/*
 * Resolves, on each call, the AssemblerBinder that the activity's Assembler keeps for that same
 * activity, starting from the given Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityAssemblerBLookup(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        // The cast throws ClassCastException unless the Assem is also a LifecycleOwner.
        val owner = AssemExtensions.findActivity(assem as LifecycleOwner)
        requireNotNull(owner)
        val assembler = Assembler.of(owner)
        return assembler.componentOf(owner)
    }
}
