/*
 * Produces a VScope from the holder's defaultArgsFactory for the given Lazy, or null when none is
 * set.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import assem.owner.AssemVMLazyFactory
import app.scope2.VScope

class BinderProvider(
    val lazy: Lazy<*>
) : () -> VScope? {

    override operator fun invoke(): VScope? =
        AssemVMLazyFactory.getHolder(this.lazy).defaultArgsFactory?.invoke()

}
