/*
 * Hands back the fragment it was built with, unchanged, on every call.
 */
package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
