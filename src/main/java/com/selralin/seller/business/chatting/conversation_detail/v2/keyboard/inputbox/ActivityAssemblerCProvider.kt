/*
 * Does the same lookup as the binder variant, but asks Assembler for the activity's
 * AssemblerFragmentBinder through providerOf instead of componentOf.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.AssemExtensions.findActivity

class ActivityAssemblerCProvider(private val assem: Assem) : Function0<AssemblerFragmentBinder> {
    override fun invoke(): AssemblerFragmentBinder {
        val baseActivity = requireNotNull(findActivity(assem as LifecycleOwner))
        // The activity is both the key for Assembler.of and the lifecycle owner passed to
        // providerOf.
        return Assembler.of(baseActivity).providerOf(baseActivity as LifecycleOwner)
    }
}
