/*
 * Acts as a zero-argument lambda that hands back a host's default ViewModelProvider.Factory, so
 * the factory is fetched only when invoked.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DefaultFactoryProvider(
    private val host: HasDefaultViewModelProviderFactory
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The property is read again on every call; nothing is cached here.
        return host.defaultViewModelProviderFactory
    }
}
