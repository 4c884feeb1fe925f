/*
 * Supplies the fragment's host activity as a Kotlin zero-argument function. The activity is looked
 * up on each call, so it throws while the fragment is detached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val fragment: Fragment) : Function0<FragmentActivity> {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    fun getActivity(): FragmentActivity = fragment.requireActivity()
    override fun invoke(): FragmentActivity {
        return getActivity()
    }
}
