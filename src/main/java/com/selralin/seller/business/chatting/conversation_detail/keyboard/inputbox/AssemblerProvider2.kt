/*
 * Looks up the holder registered for the given Lazy and builds its root AssemblerComponent, or
 * returns null when the holder has no rootFactory.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.core.AssemblerComponent
import assem.owner.AssemVMLazyFactory

class AssemblerProvider2(
    val lazy: Lazy<*>
) : () -> AssemblerComponent? {

    override operator fun invoke(): AssemblerComponent? =
        AssemVMLazyFactory.getHolder(this.lazy).rootFactory?.invoke()

}
