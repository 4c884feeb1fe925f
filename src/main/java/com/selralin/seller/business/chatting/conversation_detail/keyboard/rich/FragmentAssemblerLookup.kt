/*
 * Finds the fragment for the cell's host and returns its AssemblerComponent from the activity's
 * Assembler, or null when the fragment has no activity attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.rich

import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.getFragmentForAssemVm
import cell.CellHost

internal class FragmentAssemblerLookup(
    private val cell: CellHost,
) : () -> AssemblerComponent? {
    override fun invoke(): AssemblerComponent? {
        val fragment = getFragmentForAssemVm(cell.host)
        val activity = fragment.activity ?: return null
        return Assembler.of(activity).componentOf(fragment)
    }
}
