/*
 * Finds the fragment behind the cell's lifecycle owner and asks the Assembler of that fragment's
 * activity for the component registered to the fragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import assem.ui.ActivityFinder
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import kotlin.jvm.functions.Function0
import cell.CellHost

/** Returns the assembler component associated with the hosting fragment. */
class FragmentAssemblerGetter(
    private val cell: CellHost
) : Function0<AssemblerComponent?> {
    override fun invoke(): AssemblerComponent? {
        val fragment = ActivityFinder.findFragment(cell.lifecycleOwner)
        // Fragment.activity is null while the fragment is not attached; the getter then returns
        // null instead of looking anything up.
        val containerActivity = fragment.activity ?: return null
        return Assembler.of(containerActivity).componentOf(fragment)
    }
}
