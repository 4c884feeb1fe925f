/*
 * Produces a VScope by running the defaultArgsFactory held by AssemVMLazyFactory for the given
 * lazy.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox


import app.scope2.VScope

import assem.owner.AssemVMLazyFactory

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class LazyVScopeLambda2(
    private val lazy: Lazy<*>
) : Lambda<VScope?>(0), Function0<VScope?> {

    override fun invoke(): VScope? {
        // The result is null when that factory is absent.
        return AssemVMLazyFactory.getHolder(lazy).defaultArgsFactory?.invoke()
    }


}
