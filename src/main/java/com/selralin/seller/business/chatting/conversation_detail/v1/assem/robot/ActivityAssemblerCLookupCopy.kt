/*
 * Does the same lookup as ActivityAssemblerCLookup: the Assem's activity is found on each call,
 * and the result of its Assembler's providerOf for that activity is returned.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityAssemblerCLookupCopy(private val assem: Assem) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        val owner = AssemExtensions.findActivity(assem as LifecycleOwner)
        // A null activity stops here with IllegalArgumentException and never reaches Assembler.of.
        requireNotNull(owner)
        val assembler = Assembler.of(owner)
        return assembler.providerOf(owner)
    }
}
