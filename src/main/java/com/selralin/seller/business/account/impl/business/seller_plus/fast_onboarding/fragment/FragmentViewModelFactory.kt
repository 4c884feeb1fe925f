package com.selralin.seller.business.account.impl.business.seller_plus.fast_onboarding.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.internal.Lambda

/**
 * Supplies the default view model factory of the given [Fragment].
 */
class FragmentViewModelFactory(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The fragment's factory is fetched each time this is invoked, so the result reflects the
        // fragment's state at call time.
        return fragment.defaultViewModelProviderFactory
    }
}
