/*
 * Supplies the stored FragmentActivity as a no-argument function, and every call returns that same
 * instance.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val activity: FragmentActivity) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return getActivity()
    }

    fun getActivity(): FragmentActivity {
        return activity
    }
}
