/*
 * Reads the wrapped owner's default view model provider factory on each invoke, so the factory it
 * currently reports is the one returned.
 */
package com.selralin.seller.business.chatting.conversation_detail.customer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

internal class ViewModelFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory
) : Function0<ViewModelProvider.Factory> {
    override fun invoke() = factory.defaultViewModelProviderFactory
}
