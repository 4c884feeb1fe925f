/*
 * Supplies the fragment's default ViewModelProvider.Factory, read at each call rather than when
 * this provider is built.
 */
package com.selralin.seller.business.account.impl.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class FragmentViewModelFactoryProvider(private val fragment: Fragment) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = fragment.defaultViewModelProviderFactory

}
