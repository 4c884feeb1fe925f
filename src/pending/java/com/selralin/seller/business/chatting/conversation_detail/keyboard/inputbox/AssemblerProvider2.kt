package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.core.AssemblerComponent
import delegate.AssemLazy
import assem.owner.AssemVMLazyFactory

/**
 * Returns null when the holder has no provider; otherwise runs the provider on every call.
 */
class AssemblerProvider2(
    val lazy: AssemLazy
) : () -> AssemblerComponent? {

    override operator fun invoke(): AssemblerComponent? =
        AssemVMLazyFactory.getHolder(this.lazy).getProvider()?.invoke()

}
