/*
 * Wraps a fixed fragment and returns that same instance from every call.
 */
package com.selralin.seller.business.account.impl.business.register

import androidx.fragment.app.Fragment

/**
 * Provide the fragment.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
