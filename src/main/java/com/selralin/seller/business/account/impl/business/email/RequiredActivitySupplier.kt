/*
 * Supplies the host activity as non-null, throwing IllegalStateException when the fragment is not
 * attached at call time.
 */
package com.selralin.seller.business.account.impl.business.email

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class RequiredActivitySupplier(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke() = fragment.requireActivity()
}
