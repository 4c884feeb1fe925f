/*
 * A zero-argument function object that returns the wrapped fragment's default
 * ViewModelProvider.Factory, for callers that take the factory as a () -> Factory producer.
 */
package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class FragmentViewModelFactoryProvider(
    internal val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read from the fragment on each call, not when this object is built.
        val defaultViewModelProviderFactory = fragment.defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }
}
