/*
 * Wraps a HasDefaultViewModelProviderFactory and returns its default factory at call time, not a
 * factory captured at construction.
 */
package com.selralin.seller.business.chatting.conversation_detail.cell

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class DefaultViewModelFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
