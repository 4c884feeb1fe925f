/*
 * Hands out the fragment's host activity on demand, through the getter or by invoking the object;
 * requireActivity throws IllegalStateException if the fragment is not attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    fun getActivity(): FragmentActivity = fragment.requireActivity()

    override fun invoke(): FragmentActivity {
        val activity = fragment.requireActivity()
        return activity
    }
}
