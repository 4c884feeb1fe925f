/*
 * Returns the activity hosting the given fragment as a function value; requireActivity throws
 * IllegalStateException when the fragment is not attached.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class FragmentActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {

    fun getRequiredActivity(): FragmentActivity {
        return fragment.requireActivity()
    }

    override fun invoke(): FragmentActivity = getRequiredActivity()
}
