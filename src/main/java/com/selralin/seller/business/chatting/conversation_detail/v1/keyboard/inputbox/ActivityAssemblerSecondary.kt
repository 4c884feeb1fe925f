/*
 * Performs the same activity lookup as ActivityAssemblerBinder but returns the activity's
 * AssemComponentProvider through providerOf instead of the component, and repeats the lookup on
 * each invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityAssemblerSecondary(private val assem: Assem) : Function0<AssemComponentProvider> {
    fun requireActivitySecondary(): AssemComponentProvider {
        // Throws IllegalArgumentException if findActivity returns null; the same activity both
        // selects the Assembler and serves as the key passed to providerOf.
        val activity = requireNotNull(AssemExtensions.findActivity(assem))
        return Assembler.of(activity).providerOf(activity)
    }

    override fun invoke(): AssemComponentProvider {
        return requireActivitySecondary()
    }
}
