/*
 * Resolves the fragment's host activity at call time; requireActivity throws IllegalStateException
 * when the fragment is not attached, rather than returning null.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

class RequiredActivityGetter(
    private val fragment: Fragment
) : Lambda<FragmentActivity>(0), () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
