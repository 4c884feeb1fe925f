/*
 * Resolves the AssemComponentProvider for the fragment itself through the host activity's
 * Assembler and repeats the lookup on every invoke; it throws if the fragment is detached.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerStateBinding

class FragmentAssemblerStateBinder(private val fragment: Fragment) : () -> AssemblerStateBinding {
    fun bindFragmentAssemblerState(): AssemblerStateBinding =
        Assembler.of(fragment.requireActivity()).providerOf(fragment)
    override fun invoke(): AssemblerStateBinding = bindFragmentAssemblerState()
}
