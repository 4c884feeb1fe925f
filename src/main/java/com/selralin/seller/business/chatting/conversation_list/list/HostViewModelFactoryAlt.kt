/*
 * Behaves like HostViewModelFactory and returns the wrapped owner's default
 * ViewModelProvider.Factory each time it is invoked.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class HostViewModelFactoryAlt(
    private val factory: HasDefaultViewModelProviderFactory,
) : Function0<ViewModelProvider.Factory> by factory::defaultViewModelProviderFactory {
}
