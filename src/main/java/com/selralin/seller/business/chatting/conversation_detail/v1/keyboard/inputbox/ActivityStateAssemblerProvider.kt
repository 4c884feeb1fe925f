/*
 * Each call finds the Activity hosting the wrapped Assem and returns the provider that
 * Assembler.of(activity) gives for it. requireNotNull throws IllegalArgumentException when the
 * assem has no activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerFragmentBinder
import com.bytedance.assem.arch.extensions.findActivity

class ActivityStateAssemblerProvider(
    private val assem: Assem
) : () -> AssemblerFragmentBinder {
    override fun invoke(): AssemblerFragmentBinder {
        val activity = requireNotNull(assem.findActivity())
        return Assembler.of(activity).providerOf(activity)
    }
}
