/*
 * Returns the captured fragment on every call, exactly as FragmentSupplier does.
 */
package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment

class FragmentSupplierCopy(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
