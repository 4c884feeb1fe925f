/*
 * Finds the fragment that hosts the Assem, then reaches Assembler through that fragment's activity
 * to get the component belonging to the fragment itself; both lookups run again on every call.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.extensions.AssemExtensions

class FragmentBuilderProvider(internal val assem: Assem) : () -> AssemblerBinder {

    fun getFragmentBuilder(): AssemblerBinder {
        val fragment = AssemExtensions.findFragment(assem)
        requireNotNull(fragment)
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        val activity = fragment.requireActivity()
        return Assembler.Companion.of(activity).componentOf(fragment)
    }

    override fun invoke(): AssemblerBinder = getFragmentBuilder()
}
