/*
 * Hands back the same FragmentActivity it was constructed with on every call.
 */
package com.selralin.seller.business.linkaccount

import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val activity: FragmentActivity) :
    () -> FragmentActivity {
    override fun invoke(): FragmentActivity = activity
}
