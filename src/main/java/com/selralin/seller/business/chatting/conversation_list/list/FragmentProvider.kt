/*
 * Returns the very fragment passed at construction on every call, with no lookup.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
