/*
 * Holds one fragment and hands back that same instance, unchanged, on every invoke.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import androidx.fragment.app.Fragment

class FragmentReference(private val fragment: Fragment) : () -> Fragment {
    fun getFragmentReference(): Fragment = fragment
    override fun invoke(): Fragment = getFragmentReference()
}
