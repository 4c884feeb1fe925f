/*
 * Returns the same wrapped FragmentActivity each time it is invoked.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.FragmentActivity

class ActivityProvider(
    private val activity: FragmentActivity
) : () -> FragmentActivity {
    override fun invoke() = activity
}
