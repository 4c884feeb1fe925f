/*
 * Looks up the AssemblerComponent of the fragment that ActivityFinder finds from the host's owner,
 * going through the Assembler of that fragment's activity, so callers must handle null.
 */
package com.selralin.seller.business.chatting.setting.reply

import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent
import assem.ui.ActivityFinder

class AssemblerProvider(private val host: CellHost) : kotlin.jvm.functions.Function0<AssemblerComponent?> {
    
    override fun invoke(): AssemblerComponent? {
        val fragment = ActivityFinder.findFragment(host.getOwner())
        // No component while the fragment is detached from its activity
        val activity = fragment.getActivity() ?: return null
        // Assembler.of takes the activity, and componentOf then narrows to this fragment.
        return Assembler.of(activity).componentOf(fragment)
    }

}
