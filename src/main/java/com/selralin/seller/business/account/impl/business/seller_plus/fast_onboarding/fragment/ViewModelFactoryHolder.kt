/*
 * Zero-argument function that defers looking up an owner's default ViewModelProvider.Factory until
 * invoked.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.internal.Lambda

class ViewModelFactoryHolder(
    private val holder: HasDefaultViewModelProviderFactory
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Read on every call; nothing here caches the factory.
        return holder.defaultViewModelProviderFactory
    }
}
