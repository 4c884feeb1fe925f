/*
 * Looks up the wrapped Assem's activity on every call and returns the AssemblerBinder that
 * Assembler gives for that activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.AssemExtensions.findActivity

class ActivityAssemblerBProvider(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        // Fails with IllegalArgumentException when no activity is found, and the cast throws
        // unless the Assem is a LifecycleOwner.
        val baseActivity = requireNotNull(findActivity(assem as LifecycleOwner))
        return Assembler.of(baseActivity).componentOf(baseActivity as LifecycleOwner)
    }
}
