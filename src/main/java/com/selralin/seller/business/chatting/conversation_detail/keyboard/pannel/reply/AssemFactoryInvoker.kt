/*
 * Calls the root factory of the holder found for the lazy view model, giving null when that holder
 * has none.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import com.bytedance.assem.arch.core.AssemblerComponent
import assem.owner.AssemVMLazyFactory

class AssemFactoryInvoker(
    private val vmLazy: Lazy<*>
) : () -> AssemblerComponent? {

    override fun invoke() = AssemVMLazyFactory.getHolder(vmLazy).rootFactory?.invoke()
}
