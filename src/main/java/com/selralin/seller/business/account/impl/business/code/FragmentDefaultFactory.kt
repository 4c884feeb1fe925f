/*
 * Wraps a fragment as a no-argument function that returns the fragment's default view-model
 * factory.
 */
package com.selralin.seller.business.account.impl.business.code

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class FragmentDefaultFactory(private val fragment: Fragment): Lambda<ViewModelProvider.Factory>(0),  () -> ViewModelProvider.Factory{
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is fetched from the fragment at each invoke, not kept in a field.
        return fragment.defaultViewModelProviderFactory
    }
}
