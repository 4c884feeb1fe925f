/*
 * Fetches the AssemVMLazyFactory holder for the given lazy and runs its child factory to get an
 * AssemComponentProvider.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox


import com.bytedance.assem.arch.core.AssemComponentProvider

import assem.owner.AssemVMLazyFactory

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LazyComponentProviderLambda(
    private val lazy: Lazy<*>
) : Lambda<AssemComponentProvider?>(0), Function0<AssemComponentProvider?> {

    override fun invoke(): AssemComponentProvider? {
        // If there is no childFactory, the result is null and nothing is invoked.
        return AssemVMLazyFactory.getHolder(lazy).childFactory?.invoke()
    }


}
