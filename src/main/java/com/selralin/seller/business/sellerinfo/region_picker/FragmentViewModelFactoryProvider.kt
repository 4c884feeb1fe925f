/*
 * Supplies the fragment's default ViewModel factory lazily, because the fragment property is read
 * on every invoke call rather than when this object is built.
 */
package com.selralin.seller.business.sellerinfo.region_picker

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class FragmentViewModelFactoryProvider(
    private val fragment: Fragment
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.defaultViewModelProviderFactory
}
