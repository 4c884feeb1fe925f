/*
 * Wraps a fixed fragment as a no-argument function that always returns the instance passed to the
 * constructor.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import androidx.fragment.app.Fragment

class FragmentGetter(private val fragment: Fragment) : () -> Fragment {
    fun getFragment(): Fragment = fragment
    override fun invoke(): Fragment = getFragment()
}
