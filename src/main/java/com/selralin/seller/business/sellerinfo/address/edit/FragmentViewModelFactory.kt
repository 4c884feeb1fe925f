/*
 * Acts as a zero-argument lambda that returns a Fragment's default ViewModelProvider.Factory,
 * fetched only when invoked.
 */
package com.selralin.seller.business.sellerinfo.address.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class FragmentViewModelFactory(
    private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Fragment throws IllegalStateException here if it is not yet attached, so invoke only
        // after attachment.
        val defaultViewModelProviderFactory = fragment.defaultViewModelProviderFactory
        return defaultViewModelProviderFactory
    }
}
