/*
 * Returns the fragment's host activity on each call, and throws IllegalStateException while the
 * fragment is not attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.report

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class ReportActivityProvider(private val holder: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity {
        return holder.requireActivity()
    }
}
