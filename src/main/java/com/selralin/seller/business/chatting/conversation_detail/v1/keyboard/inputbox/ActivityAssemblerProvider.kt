/*
 * Each call finds the Activity hosting the wrapped Assem and returns
 * Assembler.of(activity).componentOf(activity). requireNotNull throws IllegalArgumentException
 * when no activity is found.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.findActivity

class ActivityAssemblerProvider(
    private val assem: Assem
) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        val activity = requireNotNull(assem.findActivity())
        return Assembler.of(activity).componentOf(activity)
    }
}
