/*
 * Supplies the held fragment's default ViewModelProvider.Factory when called with no arguments.
 */
package com.selralin.seller.business.entry

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentFactoryProvider(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // The factory is read from the fragment on every call, not once at construction.
        return fragment.defaultViewModelProviderFactory
    }
}
