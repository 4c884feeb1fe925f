package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.LifecycleOwner
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0

/**
 * Resolves the lifecycle owner via the assembler owner holder.
 */
class AssemblerOwnerResolver(
    private val assemLazy: Lazy<*>,
) : Function0<LifecycleOwner> {
    /**
     * Returns whatever owner the holder carries at call time; no null check is made here.
     */
    override fun invoke(): LifecycleOwner = AssemVMLazyFactory.getHolder(assemLazy).owner
}
