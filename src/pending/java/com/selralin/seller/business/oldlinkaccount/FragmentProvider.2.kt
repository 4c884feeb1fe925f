/*
 * Keeps the fragment given at construction and returns that same instance on every call.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment

internal class FragmentProvider(private val fragment: Fragment ) : () -> Fragment {
    fun getFragment(): Fragment = fragment

    override fun invoke(): Fragment = getFragment()
}
