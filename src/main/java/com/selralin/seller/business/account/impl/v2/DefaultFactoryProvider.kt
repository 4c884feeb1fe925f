/*
 * Supplies a ViewModel factory lazily. Each call reads the wrapped owner's current default factory
 * instead of one captured at construction.
 */
package com.selralin.seller.business.account.impl.v2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DefaultFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return factory.defaultViewModelProviderFactory
    }
}
