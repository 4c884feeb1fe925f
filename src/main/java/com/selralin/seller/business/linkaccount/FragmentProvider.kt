/*
 * Function object that returns the fragment captured at construction on every call.
 */
package com.selralin.seller.business.linkaccount

/**
 * Provides the given fragment
 */
class FragmentProvider(private val fragment: androidx.fragment.app.Fragment) : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        return fragment
    }
}
