package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.core.AssemComponentProvider as j_2
import assem.owner.AssemVMLazyFactory

class AssemblerFunctionProvider(
    private val source: Lazy<*>
) : () -> j_2? {
    override fun invoke(): j_2? {
        // Gives null when the holder has no provider set; otherwise it calls that provider every
        // time.
        return AssemVMLazyFactory.getHolder(source).childFactory?.invoke()
    }
}
