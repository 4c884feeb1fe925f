/*
 * A zero-argument function object that returns the default ViewModelProvider.Factory of the given
 * holder, for callers that expect a factory producer.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class HolderViewModelFactoryProvider(
    internal val holder: HasDefaultViewModelProviderFactory
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    /**
     * The factory is read from the holder on every call, not stored.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return holder.defaultViewModelProviderFactory
    }
}
