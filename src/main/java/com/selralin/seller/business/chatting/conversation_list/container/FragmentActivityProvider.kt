/*
 * Gives the host activity of the fragment on each call, throwing IllegalStateException when it is
 * detached.
 */
package com.selralin.seller.business.chatting.conversation_list.container

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class FragmentActivityProvider(
    val fragment: Fragment,
) : () -> FragmentActivity {
    override operator fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
