package com.selralin.seller.business.sellerinfo.region_picker

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

/**
 * The default factory is read on each call, not once at construction.
 */
internal class DefaultFactoryProvider2(private val factory: HasDefaultViewModelProviderFactory) :
    Function0<ViewModelProvider.Factory> by {factory.defaultViewModelProviderFactory}
