/*
 * Defers reading the default ViewModel factory of a HasDefaultViewModelProviderFactory host until
 * invoke, returning whatever the host supplies at that moment and keeping no cached copy.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class HasDefaultFactoryProvider(
    private val factory: HasDefaultViewModelProviderFactory
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        factory.defaultViewModelProviderFactory
}
