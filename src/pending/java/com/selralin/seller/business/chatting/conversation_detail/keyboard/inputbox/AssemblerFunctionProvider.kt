package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import c02.i_2
import com.bytedance.assem.arch.core.j_2
import assem.owner.AssemVMLazyFactory

class AssemblerFunctionProvider(
    private val source: i_2<*>
) : () -> j_2? {
    override fun invoke(): j_2? {
        // Gives null when the holder has no provider set; otherwise it calls that provider every
        // time.
        return AssemVMLazyFactory.getHolder(source).provider?.invoke()
    }
}
