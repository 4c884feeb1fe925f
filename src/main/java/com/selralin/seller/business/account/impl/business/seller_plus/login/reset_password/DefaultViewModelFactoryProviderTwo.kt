/*
 * Wraps a HasDefaultViewModelProviderFactory owner in a zero-argument function returning its
 * default ViewModelProvider.Factory, so the lookup runs only when invoked.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.login.reset_password

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class DefaultViewModelFactoryProviderTwo(private val factory: HasDefaultViewModelProviderFactory) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is fetched afresh on each call rather than stored, so repeated invokes may
        // return different instances.
        return factory.defaultViewModelProviderFactory
    }
}
