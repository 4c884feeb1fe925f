/*
 * Resolves the Assembler component registered for this fragment itself, found through the host
 * activity's Assembler; requireActivity throws if the fragment is not attached.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinding

class FragmentAssemblerBinder(private val fragment: Fragment) : () -> AssemblerBinding {
    fun bindFragmentAssembler(): AssemblerBinding =
        Assembler.of(fragment.requireActivity()).componentOf(fragment)
    override fun invoke(): AssemblerBinding = bindFragmentAssembler()
}
