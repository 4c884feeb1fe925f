/*
 * Defers reading the fragment's default ViewModel factory until invoked, so the factory is fetched
 * at call time, not at construction.
 */
package com.selralin.seller.business.account.impl.business.twosv.verify

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentFactoryProvider constructor(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
