/*
 * Yields the Assem component for the fragment's own lifecycle, resolved from the Assembler of its
 * host activity, which must already be attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder

class FragmentOwnerAssemblerProvider(private val fragment: Fragment) : () -> AssemblerBinder {
    override fun invoke(): AssemblerBinder {
        return Assembler.of(fragment.requireActivity()).componentOf(fragment as LifecycleOwner)
    }
}
