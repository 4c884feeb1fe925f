package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.ViewModelStore
import assem.owner.AssemVMLazyFactory
import kotlin.jvm.functions.Function0

/**
 * Returns the view model store exposed by the assembler holder.
 */
class AssemblerViewModelStoreGetter(
    private val assemLazy: Lazy<*>,
) : Function0<ViewModelStore> {
    /**
     * Reads the holder's store at call time, so every consumer of the same holder shares one
     * store.
     */
    override fun invoke(): ViewModelStore = AssemVMLazyFactory.getHolder(assemLazy).store
}
