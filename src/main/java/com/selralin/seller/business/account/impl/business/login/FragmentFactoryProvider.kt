/*
 * Zero-argument function that returns the given fragment's default ViewModelProvider.Factory on
 * each call, so a view model factory can be supplied lazily.
 */
package com.selralin.seller.business.account.impl.business.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class FragmentFactoryProvider(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory
}
