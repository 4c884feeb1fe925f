/*
 * Fetches the holder that AssemVMLazyFactory keeps for the given lazy and runs its root factory to
 * get an AssemblerComponent.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox


import com.bytedance.assem.arch.core.AssemblerComponent

import assem.owner.AssemVMLazyFactory

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LazyComponentLambda(
    private val lazy: Lazy<*>
) : Lambda<AssemblerComponent?>(0), Function0<AssemblerComponent?> {

    override fun invoke(): AssemblerComponent? {
        // A missing rootFactory gives null instead of an exception.
        return AssemVMLazyFactory.getHolder(lazy).rootFactory?.invoke()
    }


}
