/*
 * Zero-argument function that returns the owner's default ViewModel factory, read from the owner
 * on each call rather than stored at construction.
 */
package com.selralin.seller.business.chatting.search_net

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DefaultFactoryProvider(
    internal val owner: HasDefaultViewModelProviderFactory
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
