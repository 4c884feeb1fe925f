/*
 * Wraps one fragment so it can be passed where a supplier is expected; both accessors return the
 * same held reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.report

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    fun getFragment(): Fragment = fragment

    override fun invoke(): Fragment {
        return fragment
    }
}
