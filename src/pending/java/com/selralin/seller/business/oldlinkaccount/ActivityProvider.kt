/*
 * Wraps a FragmentActivity as a zero-argument function; invoke delegates to getActivity, which
 * returns the constructor's instance.
 */
package com.selralin.seller.business.oldlinkaccount

import androidx.fragment.app.FragmentActivity

/**
 * Returns the activity
 * */
class ActivityProvider(
    private val activity: FragmentActivity
): Function0<FragmentActivity> {
    override fun invoke(): FragmentActivity {
        return getActivity()
    }

    fun getActivity(): FragmentActivity {
        return activity
    }
}
