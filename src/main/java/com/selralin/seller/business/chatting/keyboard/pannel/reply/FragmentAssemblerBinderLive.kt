/*
 * Looks up the Assembler component for the fragment itself, not its activity, through the
 * activity's Assembler on every invoke; it throws when the fragment is unattached.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinding

class FragmentAssemblerBinderLive(private val fragment: Fragment) : () -> AssemblerBinding {
    fun bindFragmentAssemblerLive(): AssemblerBinding =
        Assembler.of(fragment.requireActivity()).componentOf(fragment)
    override fun invoke(): AssemblerBinding = bindFragmentAssemblerLive()
}
