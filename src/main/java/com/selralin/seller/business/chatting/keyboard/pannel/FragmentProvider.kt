/*
 * Returns the very fragment passed to the constructor on every call.
 */
package com.selralin.seller.business.chatting.keyboard.pannel

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
