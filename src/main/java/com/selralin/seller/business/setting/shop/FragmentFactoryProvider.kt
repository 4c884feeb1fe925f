/*
 * Delays reading a Fragment's default ViewModelProvider.Factory until this function is called,
 * exposing the fragment as a plain factory supplier.
 */
package com.selralin.seller.business.setting.shop

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
