package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import app.scope2.VScope
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0

/**
 * Returns the scope configured on the assembler owner holder, if present.
 */
class AssemblerOwnerScopeGetter(
    private val assemLazy: Lazy<*>,
) : Function0<VScope?> {
    /**
     * Yields null when the holder has no scope supplier; the supplier is only invoked when it is
     * present.
     */
    override fun invoke(): VScope? = AssemVMLazyFactory.getHolder(assemLazy).defaultArgsFactory?.invoke()
}
