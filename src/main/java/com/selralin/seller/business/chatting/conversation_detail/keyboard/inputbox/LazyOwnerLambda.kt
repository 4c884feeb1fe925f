/*
 * Returns the lifecycle owner stored in the AssemVMLazyFactory holder for the given lazy. The
 * holder is fetched again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner


import assem.owner.AssemVMLazyFactory

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LazyOwnerLambda(
    private val lazy: Lazy<*>
) : Lambda<LifecycleOwner>(0), Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner {
        return AssemVMLazyFactory.getHolder(lazy).owner
    }


}
