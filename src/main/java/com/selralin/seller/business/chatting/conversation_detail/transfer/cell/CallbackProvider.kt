package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import app.scope2.VScope
import torravan.AssemViewModelScope

/**
 * Each call reads the scope from lazy again, so a provider set after construction is still seen;
 * null when no provider is set.
 */
internal class CallbackProvider(private val lazy: Lazy<AssemViewModelScope>) : () -> VScope? {
    override fun invoke(): VScope? {
        return lazy.value.defaultArgsFactory?.invoke()
    }
}
