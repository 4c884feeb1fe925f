/*
 * Does the same lookup as ActivityAssemblerBLookup: each call finds the Assem's activity and
 * returns the AssemblerBinder that the activity's Assembler keeps for it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityAssemblerBLookupCopy(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        // Nothing is cached, so the activity is looked up again on every invoke.
        val owner = AssemExtensions.findActivity(assem as LifecycleOwner)
        requireNotNull(owner)
        val assembler = Assembler.of(owner)
        return assembler.componentOf(owner)
    }
}
