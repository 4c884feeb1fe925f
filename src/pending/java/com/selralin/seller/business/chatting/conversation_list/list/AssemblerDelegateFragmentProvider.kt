/*
 * Resolves the Assembler of the fragment's host activity and returns the delegate for this
 * fragment, not the activity; throws when detached.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerDelegate

class AssemblerDelegateFragmentProvider(
    private val fragment: Fragment
) : () -> AssemblerDelegate {
    override fun invoke(): AssemblerDelegate {
        return Assembler.Companion.of(fragment.requireActivity()).delegate(fragment)
    }
}
