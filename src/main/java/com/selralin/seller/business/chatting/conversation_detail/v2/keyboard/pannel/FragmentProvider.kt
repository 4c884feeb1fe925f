/*
 * Wraps a fragment as a supplier that returns the same reference.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        // Returns the captured reference itself.
        return fragment
    }
}
