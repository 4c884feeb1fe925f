package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0

/**
 * Returns the component from the assembler holder, if one is set.
 */
class AssemblerCustomFactoryGetterAlt(
    private val assemLazy: Lazy<*>,
) : Function0<AssemblerComponent?> {
    /**
     * Null when the holder has no component supplier; the supplier runs only when it is present.
     */
    override fun invoke(): AssemblerComponent? =
        AssemVMLazyFactory.getHolder(assemLazy).rootFactory?.invoke()
}
