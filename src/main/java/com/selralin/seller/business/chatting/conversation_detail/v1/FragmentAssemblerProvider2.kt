/*
 * Resolves, on each call, the Assembler of the fragment's host activity and returns the component
 * it keeps for that activity rather than for the fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

/**
 * Deferred as a zero-argument function so the lookup happens only when invoked.
 */
class FragmentAssemblerProvider2(private val fragment: Fragment) : Function0<AssemblerBinder> {
    fun getFragmentAssembler(): AssemblerBinder {
        // The component is keyed by fragment.activity, the same activity requireActivity has just
        // checked to be non-null, so all fragments of one activity get the activity-level
        // component.
        return Assembler.Companion.of(fragment.requireActivity()).componentOf(fragment.activity)
    }
    override fun invoke(): AssemblerBinder {
        return getFragmentAssembler()
    }
}
