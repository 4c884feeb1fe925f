package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

/**
 * Same behaviour as HasDefaultFactoryProvider: defers the factory lookup until invoke is called.
 * Delegates to the host's default factory; nothing is created or cached here.
 */
class DefaultFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        factory.defaultViewModelProviderFactory
}
