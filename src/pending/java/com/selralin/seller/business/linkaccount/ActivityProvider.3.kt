/*
 * Resolves the fragment's host activity when invoked, not when constructed.
 */
package com.selralin.seller.business.linkaccount

/**
 * Provides the fragment's activity
 */
class ActivityProvider(private val fragment: androidx.fragment.app.Fragment) : () -> androidx.fragment.app.FragmentActivity {
    override fun invoke(): androidx.fragment.app.FragmentActivity {
        // requireActivity throws when the fragment is not attached.
        return fragment.requireActivity()
    }
}
