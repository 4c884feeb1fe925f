/*
 * Returns the VScope made by the defaultArgsFactory of the AssemVMLazyFactory holder for the given
 * lazy.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox


import app.scope2.VScope

import assem.owner.AssemVMLazyFactory

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LazyVScopeLambda(
    private val lazy: Lazy<*>
) : Lambda<VScope?>(0), Function0<VScope?> {

    override fun invoke(): VScope? {
        // The result is null when no defaultArgsFactory is set.
        return AssemVMLazyFactory.getHolder(lazy).defaultArgsFactory?.invoke()
    }


}
