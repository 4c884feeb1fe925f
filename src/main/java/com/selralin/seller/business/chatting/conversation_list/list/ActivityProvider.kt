/*
 * Supplies the fragment's host activity, looked up on each call; requireActivity throws
 * IllegalStateException while the fragment is detached.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
