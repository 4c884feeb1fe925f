/*
 * Returns the fragment hosting a given Assem, looked up at each call; it throws
 * IllegalArgumentException when none is found and ClassCastException if the Assem is not a
 * LifecycleOwner.
 */
package com.selralin.seller.business.chatting.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.HostExtensions

class FragmentProvider(private val assem: Assem) : () -> Fragment {

    override fun invoke(): Fragment = getFragment()

    private fun getFragment(): Fragment {
        return requireNotNull(HostExtensions.findFragment(assem as LifecycleOwner))
    }
}
