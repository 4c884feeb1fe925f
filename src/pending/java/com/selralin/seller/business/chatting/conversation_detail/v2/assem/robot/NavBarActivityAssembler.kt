/*
 * Resolves the Assembler component for the activity that hosts a given Assem. It is the
 * activity-level counterpart of the fragment assembler.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.getParentActivity

class NavBarActivityAssembler(
    private val assem: Assem,
) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        // Throws IllegalArgumentException when the parent-activity lookup returns null.
        val activity = requireNotNull(assem.getParentActivity())
        // The activity is passed to both Assembler.of and componentOf, so the component is keyed
        // by the activity itself.
        return Assembler.of(activity).componentOf(activity)
    }
}
