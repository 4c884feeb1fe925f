/*
 * Acts as a zero-argument lambda that returns the host's default ViewModelProvider.Factory on each
 * call, the same way DefaultFactoryProvider does, for any HasDefaultViewModelProviderFactory host.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class HostViewModelFactory(
    private val host: HasDefaultViewModelProviderFactory
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return host.defaultViewModelProviderFactory
    }
}
