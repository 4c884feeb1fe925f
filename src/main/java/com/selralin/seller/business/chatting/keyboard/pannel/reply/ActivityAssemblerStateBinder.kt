/*
 * Resolves the AssemComponentProvider of the fragment's host activity from that activity's
 * Assembler, and repeats the lookup on each invoke; requireActivity throws if the fragment is
 * detached.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerStateBinding

class ActivityAssemblerStateBinder(private val fragment: Fragment) : () -> AssemblerStateBinding {
    fun bindActivityAssemblerState(): AssemblerStateBinding =
        Assembler.of(fragment.requireActivity()).providerOf(fragment.activity)
    override fun invoke(): AssemblerStateBinding = bindActivityAssemblerState()
}
