/*
 * Holds one fragment and returns that same reference from both the getter and invocation, so it
 * can serve as a () -> Fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    fun getFragment(): Fragment = fragment

    override fun invoke(): Fragment {
        return fragment
    }
}
