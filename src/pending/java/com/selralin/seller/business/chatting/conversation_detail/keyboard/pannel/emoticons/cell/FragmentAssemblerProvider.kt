/*
 * Finds the fragment behind the CellHost's owner through ActivityFinder, then asks the Assembler
 * of that fragment's activity for the fragment's component. Returns null when the fragment has no
 * activity attached.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.emoticons.cell

import androidx.fragment.app.FragmentActivity
import assem.ui.ActivityFinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import cell.CellHost

internal class FragmentAssemblerProvider(
    val cellHost: CellHost
) : Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        val fragment = ActivityFinder.findFragment(cellHost.owner())
        return fragment.activity?.let { activity: FragmentActivity ->
            Assembler.of(
                activity
            ).componentOf(fragment)
        }
    }
}
