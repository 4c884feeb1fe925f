/*
 * Wraps a fragment in a function that returns that same instance on each call.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.fragment.app.Fragment

class FragmentProvider(
    val fragment: Fragment,
) : () -> Fragment {
    override operator fun invoke(): Fragment {
        return fragment
    }
}
