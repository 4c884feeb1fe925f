/*
 * Looks up the Assembler for the fragment's host activity and returns the delegate bound to that
 * activity; requireActivity throws while detached.
 */
package com.selralin.seller.business.chatting.conversation_list.list

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerDelegate

class AssemblerDelegateProvider(
    private val fragment: Fragment
) : () -> AssemblerDelegate {
    override fun invoke(): AssemblerDelegate {
        return Assembler.Companion.of(fragment.requireActivity()).delegate(fragment.activity)
    }
}
