/*
 * Runs the default-args factory of the holder found for the lazy source and yields null when that
 * holder has none.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import app.scope2.VScope
import assem.owner.AssemVMLazyFactory

class OwnerOwnerOrNullProvider(private val source: Lazy<*>) : () -> VScope? {
    override fun invoke(): VScope? {
        return AssemVMLazyFactory.getHolder(source).defaultArgsFactory?.invoke()
    }
}
