/*
 * Wraps an owner with a default view model factory as a no-argument function that returns that
 * factory.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

/**
 * factory provider for an owner with a default factory
 */
class DefaultViewModelFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {
    /**
     * The factory is read from the owner on each call, not cached.
     */
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory
}
