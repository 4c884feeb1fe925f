/*
 * Returns the Fragment hosting the Assem, looked up on each invocation.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentGetter(private val assem: Assem) : Function0<Fragment> {
    override fun invoke(): Fragment {
        // requireNotNull turns a missing fragment into IllegalArgumentException.
        val fragment = requireNotNull(AssemExtensions.findFragment(assem))
        return fragment
    }
}
