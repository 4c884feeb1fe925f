/*
 * Turns an already inflated view into a HomeFragmentMainBinding through the generated bind method,
 * as a reusable function object.
 */
package com.selralin.seller.business.home.ui

import android.view.View
import com.selralin.seller.business.home.impl.databinding.HomeFragmentMainBinding

internal object HomeFragmentBinder : (View) -> HomeFragmentMainBinding {
    override fun invoke(view: View): HomeFragmentMainBinding = HomeFragmentMainBinding.bind(view)
}
