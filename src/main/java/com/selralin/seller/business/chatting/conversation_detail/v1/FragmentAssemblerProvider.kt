/*
 * Resolves, on each call, the Assembler bound to the fragment's host activity and returns the
 * assembler component that Assembler keeps for this fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

/**
 * Acts as a zero-argument function so callers can defer the lookup until the fragment is attached.
 */
class FragmentAssemblerProvider(private val fragment: Fragment) : Function0<AssemblerBinder> {
    fun getFragmentAssembler(): AssemblerBinder {
        // requireActivity throws while the fragment is detached, so the lookup fails rather than
        // returning a component for the wrong scope.
        return Assembler.Companion.of(fragment.requireActivity()).componentOf(fragment)
    }
    override fun invoke(): AssemblerBinder {
        return getFragmentAssembler()
    }
}
