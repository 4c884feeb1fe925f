/*
 * Supplies the given fragment's default ViewModel factory on demand. The factory is read on every
 * invoke, so it comes from the fragment as it is at call time.
 */
package com.selralin.seller.business.account.impl.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class FragmentFactoryProvider(
    private val fragment: Fragment,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val defaultViewModelProviderFactory: ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }
}
