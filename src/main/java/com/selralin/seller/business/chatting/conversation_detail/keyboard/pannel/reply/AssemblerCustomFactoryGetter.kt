package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import assem.owner.AssemVMLazyFactory
import com.bytedance.assem.arch.core.AssemComponentProvider
import kotlin.jvm.functions.Function0

/**
 * Returns the component provider from the assembler holder, if one is set.
 */
class AssemblerCustomFactoryGetter(
    private val assemLazy: Lazy<*>,
) : Function0<AssemComponentProvider?> {
    /**
     * The holder is looked up again on every call, so a provider set after construction is still
     * picked up; a null provider yields null rather than an error.
     */
    override fun invoke(): AssemComponentProvider? {
        return AssemVMLazyFactory.getHolder(assemLazy).childFactory?.invoke()
    }
}
