/*
 * Wraps a HasDefaultViewModelProviderFactory as a zero-argument function whose call returns the
 * owner's default ViewModel factory, read at call time rather than at construction.
 */
package com.selralin.seller.business.benchmark.account.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryProvider(private val factory: HasDefaultViewModelProviderFactory) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory;
}
