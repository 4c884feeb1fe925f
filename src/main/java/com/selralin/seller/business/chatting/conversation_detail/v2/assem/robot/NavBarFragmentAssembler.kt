/*
 * Resolves the Assembler component for the fragment that hosts a given Assem. It reaches the
 * activity through that fragment and keys the component by the fragment. The lookup happens on
 * each call, so the result always follows the current host.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.findFragment as getParentFragment

class NavBarFragmentAssembler(
    private val assem: Assem
) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        // requireNotNull throws IllegalArgumentException when the fragment lookup returns null, so
        // this must run only once the assem can find its host fragment.
        val parentFragment = requireNotNull(assem.getParentFragment())
        // The activity used by Assembler.of is derived from the fragment, so both come from one
        // host.
        return Assembler
            .of(parentFragment.requireActivity())
            .componentOf(parentFragment)
    }
}
