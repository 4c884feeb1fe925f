/*
 * Returns the fragment's host activity on each call, throwing if the fragment is not attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ActivityProducer(private val fragment: Fragment) : () -> FragmentActivity {

    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
