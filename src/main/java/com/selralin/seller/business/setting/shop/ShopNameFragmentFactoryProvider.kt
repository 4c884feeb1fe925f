/*
 * Hands a ViewModelProvider factory on demand by returning the wrapped fragment's default factory
 * at each invocation.
 */
package com.selralin.seller.business.setting.shop

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ShopNameFragmentFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
