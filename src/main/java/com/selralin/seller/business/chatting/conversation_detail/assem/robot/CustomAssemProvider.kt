/*
 * Looks up the holder that AssemVMLazyFactory keeps for the given lazy and calls its rootFactory.
 * The result is null when that holder has no rootFactory.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0
import assem.owner.AssemVMLazyFactory

class CustomAssemProvider(
    private val lazy: Lazy<*>
) : Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        return AssemVMLazyFactory.getHolder(lazy).rootFactory?.invoke()
    }
}
