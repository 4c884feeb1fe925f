/*
 * Finds the fragment enclosing the wrapped Assem and returns the AssemblerBinder for it, keyed
 * under that fragment's activity.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.AssemExtensions.findFragment
class FragmentAssemblerBProvider(private val assem: Assem) : Function0<AssemblerBinder> {
    override fun invoke(): AssemblerBinder {
        val fragment = requireNotNull(findFragment(assem as LifecycleOwner))
        // requireActivity throws if the fragment is detached; the Assembler comes from the
        // activity, but the component is looked up for the fragment.
        return Assembler.of(fragment.requireActivity()).componentOf(fragment as LifecycleOwner)
    }
}
