/*
 * A zero-argument function that returns the owner's defaultViewModelProviderFactory, reading it
 * again on each call, so any HasDefaultViewModelProviderFactory can be the owner.
 */
package com.selralin.seller.business.benchmark.account.entry

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class HostDefaultFactoryProvider(
    private val owner: HasDefaultViewModelProviderFactory,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return this.owner.defaultViewModelProviderFactory
    }
}
