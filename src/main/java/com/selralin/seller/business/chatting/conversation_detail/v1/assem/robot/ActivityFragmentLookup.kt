/*
 * Returns the Fragment hosting the Assem, found through findFragment again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class ActivityFragmentLookup(private val assem: Assem) : Function0<Fragment> {
    override fun invoke(): Fragment {
        val owner = AssemExtensions.findFragment(assem as LifecycleOwner)
        // Throws IllegalArgumentException when no fragment is found; the cast before it requires
        // the Assem to be a LifecycleOwner.
        requireNotNull(owner)
        return owner
    }
}
