/*
 * Returns the owner stored on the holder that AssemVMLazyFactory keeps for the given lazy, looking
 * it up again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.functions.Function0
import assem.owner.AssemVMLazyFactory

class CustomLifecycleOwner(
    private val lazy: Lazy<*>
) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return AssemVMLazyFactory.getHolder(lazy).owner
    }
}
