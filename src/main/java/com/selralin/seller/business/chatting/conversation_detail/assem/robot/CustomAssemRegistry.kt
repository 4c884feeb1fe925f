/*
 * Looks up the holder that AssemVMLazyFactory keeps for the given lazy and calls its childFactory.
 * The result is null when that holder has no childFactory.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import com.bytedance.assem.arch.core.AssemComponentProvider
import kotlin.jvm.functions.Function0
import assem.owner.AssemVMLazyFactory

class CustomAssemRegistry(
    private val lazy: Lazy<*>
) : Function0<AssemComponentProvider?> {
    override fun invoke(): AssemComponentProvider? {
        return AssemVMLazyFactory.getHolder(lazy).childFactory?.invoke()
    }
}
