/*
 * A zero-argument function object that hands callers the owner's default
 * ViewModelProvider.Factory, read from the owner each time it is invoked.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class OwnerViewModelFactoryProvider(
    internal val owner: HasDefaultViewModelProviderFactory
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return owner.defaultViewModelProviderFactory
    }
}
