/*
 * Returns the fragment that hosts a given Assem, looking it up again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment as getParentFragment

class NavBarFragmentProvider(
    private val assem: Assem
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        // A null lookup throws IllegalArgumentException rather than returning null.
        return requireNotNull(assem.getParentFragment())
    }
}
