/*
 * Looks up the fragment's own AssemComponentProvider through its host activity's Assembler each
 * time it is invoked; requireActivity throws if no activity is attached.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemComponentProvider as AssemblerStateBinding

class FragmentAssemblerStateBinderLive(private val fragment: Fragment) : () -> AssemblerStateBinding {
    fun bindFragmentAssemblerStateLive(): AssemblerStateBinding =
        Assembler.of(fragment.requireActivity()).providerOf(fragment)
    override fun invoke(): AssemblerStateBinding = bindFragmentAssemblerStateLive()
}
