/*
 * Returns the Fragment that hosts the given Assem, as a no-argument function that repeats the
 * lookup on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentProvider2(internal val assem: Assem) : () -> Fragment {

    fun getFragment(): Fragment {
        val fragment = AssemExtensions.findFragment(assem)
        // A null fragment becomes IllegalArgumentException.
        requireNotNull(fragment)
        return fragment
    }

    override fun invoke(): Fragment = getFragment()
}
