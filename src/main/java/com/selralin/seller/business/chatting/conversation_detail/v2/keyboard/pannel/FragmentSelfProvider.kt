/*
 * Lets a fixed fragment be passed where a Fragment-returning lambda is expected.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import androidx.fragment.app.Fragment

class FragmentSelfProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        // Always the instance given to the constructor.
        return fragment
    }
}
