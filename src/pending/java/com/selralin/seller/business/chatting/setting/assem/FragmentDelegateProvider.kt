/*
 * Finds the fragment hosting the given Assem, then asks the Assembler of that fragment's activity
 * for a delegate bound to the fragment itself.
 */
package com.selralin.seller.business.chatting.setting.assem

import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.core.AssemDelegate
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.extensions.findFragment as fragmentOf

class FragmentDelegateProvider(
    private val assem: Assem,
) : () -> AssemDelegate {

    override fun invoke() = getFragmentDelegate()

    fun getFragmentDelegate(): AssemDelegate {
        // Throws IllegalArgumentException when the Assem has no fragment.
        val fragment = requireNotNull(fragmentOf(assem))
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        return Assembler.of(fragment.requireActivity())
            .delegateOf(fragment)
    }
}
