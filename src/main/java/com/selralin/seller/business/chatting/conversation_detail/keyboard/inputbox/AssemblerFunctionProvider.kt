/*
 * Looks up the holder that AssemVMLazyFactory keeps for the given Lazy and invokes its child
 * factory, returning null when no child factory is set.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.core.AssemComponentProvider
import assem.owner.AssemVMLazyFactory

class AssemblerFunctionProvider(
    private val source: Lazy<*>
) : () -> AssemComponentProvider? {
    override fun invoke(): AssemComponentProvider? {
        return AssemVMLazyFactory.getHolder(source).childFactory?.invoke()
    }
}
