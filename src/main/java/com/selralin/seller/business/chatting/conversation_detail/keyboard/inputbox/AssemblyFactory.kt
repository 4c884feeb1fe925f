/*
 * Fetches the holder for the given Lazy and invokes its childFactory, returning null when that
 * factory is absent.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.core.AssemComponentProvider
import assem.owner.AssemVMLazyFactory

class AssemblyFactory(
    val lazy: Lazy<*>
) : () -> AssemComponentProvider? {

    override operator fun invoke(): AssemComponentProvider? =
        AssemVMLazyFactory.getHolder(this.lazy).childFactory?.invoke()

}
