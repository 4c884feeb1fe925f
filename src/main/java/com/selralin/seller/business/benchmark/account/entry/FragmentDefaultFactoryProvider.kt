/*
 * A zero-argument function that returns the fragment's defaultViewModelProviderFactory, reading it
 * again on each call instead of keeping it from construction.
 */
package com.selralin.seller.business.benchmark.account.entry

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class FragmentDefaultFactoryProvider(
    private val fragment: Fragment,
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return this.fragment.defaultViewModelProviderFactory
    }
}
