/*
 * Resolves the Assembler component of the fragment's host activity through that activity's
 * Assembler, and repeats the lookup on every invoke; it throws while the fragment is unattached.
 */
package com.selralin.seller.business.chatting.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent as AssemblerBinding

class ActivityAssemblerBinder(private val fragment: Fragment) : () -> AssemblerBinding {
    fun bindActivityAssembler(): AssemblerBinding =
        Assembler.of(fragment.requireActivity()).componentOf(fragment.activity)
    override fun invoke(): AssemblerBinding = bindActivityAssembler()
}
