/*
 * Looks up the holder that AssemVMLazyFactory keeps for the given lazy and runs its root factory.
 * If there is no root factory, the result is null.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import com.bytedance.assem.arch.core.AssemblerComponent
import assem.owner.AssemVMLazyFactory

class OwnerAssemblerProvider(private val source: Lazy<*>) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        return AssemVMLazyFactory.getHolder(source).rootFactory?.invoke()
    }
}
