/*
 * Defers looking up a fragment's host activity until invoked.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        // Throws IllegalStateException when the fragment is not attached to an activity at call
        // time.
        return fragment.requireActivity()
    }
}
