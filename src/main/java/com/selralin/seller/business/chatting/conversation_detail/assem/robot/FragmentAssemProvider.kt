/*
 * Finds the fragment behind the host's lifecycle owner and returns its AssemblerComponent. That
 * component comes from the Assembler of the fragment's activity and is keyed by the fragment
 * itself.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0

class FragmentAssemProvider(
    private val host: CellHost
) : Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        val fragment = ActivityFinder.findFragment(host.getLifecycleOwner())
        val requireActivity = fragment.getActivity()
        // A fragment not attached to an activity has none, so the result is null instead of a
        // failure.
        if (requireActivity == null) {
            return null
        }
        return Assembler.Companion.of(requireActivity).componentOf(fragment)
    }
}
