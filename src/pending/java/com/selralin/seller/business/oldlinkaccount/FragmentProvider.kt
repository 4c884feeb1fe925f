/*
 * Supplies the same fragment instance it was constructed with on every call.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
