package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import app.scope2.VScope
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0

/**
 * Returns the scope configured on the assembler holder, if present.
 */
class AssemblerScopeGetter(
    private val assemLazy: Lazy<*>,
) : Function0<VScope?> {
    /**
     * Same lookup as AssemblerOwnerScopeGetter; null when no scope supplier is set on the holder.
     */
    override fun invoke(): VScope? = AssemVMLazyFactory.getHolder(assemLazy).defaultArgsFactory?.invoke()
}
