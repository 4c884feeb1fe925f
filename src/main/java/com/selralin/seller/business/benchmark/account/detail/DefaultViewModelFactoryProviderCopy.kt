/*
 * Each invocation fetches the wrapped owner's current default ViewModel factory afresh, so whoever
 * calls this function decides when the lookup happens, not whoever builds it.
 */
package com.selralin.seller.business.benchmark.account.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryProviderCopy(private val factory: HasDefaultViewModelProviderFactory) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = factory.defaultViewModelProviderFactory;
}
