package com.selralin.seller.business.chatting.conversation_detail.transfer.cell

import builder.config
import delegate.Lazy
import app.scope2.VScope

/**
 * Each call reads the config from lazy again, so a provider set after construction is still seen;
 * null when no provider is set.
 */
internal class CallbackProvider(private val lazy: Lazy) : () -> VScope? {
    override fun invoke(): VScope? {
        return lazy.config.provider?.invoke()
    }
}
