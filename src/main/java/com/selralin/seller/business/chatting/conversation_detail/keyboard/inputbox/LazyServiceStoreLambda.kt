/*
 * Gets the AssemComponentProvider from the child factory of the AssemVMLazyFactory holder for the
 * given lazy.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox


import com.bytedance.assem.arch.core.AssemComponentProvider

import assem.owner.AssemVMLazyFactory

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LazyServiceStoreLambda(
    private val lazy: Lazy<*>
) : Lambda<AssemComponentProvider?>(0), Function0<AssemComponentProvider?> {

    override fun invoke(): AssemComponentProvider? {
        // The result is null, not an error, when the holder has no childFactory.
        return AssemVMLazyFactory.getHolder(lazy).childFactory?.invoke()
    }


}
