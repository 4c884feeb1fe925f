/*
 * Supplies the fragment's host activity through a no-argument function.
 */
package com.selralin.seller.business.account.impl.business.register

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Provider fragment's activity.
 */
class FragmentActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {

    override fun invoke(): FragmentActivity {
        // Throws IllegalStateException if called before attach or after detach.
        return fragment.requireActivity()
    }
}
