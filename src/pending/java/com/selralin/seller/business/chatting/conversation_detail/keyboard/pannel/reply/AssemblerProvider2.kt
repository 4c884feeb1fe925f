/*
 * Resolves the AssemblerComponent for the fragment behind the host cell. ActivityFinder finds the
 * fragment, then the Assembler obtained for that fragment's activity looks up the fragment's
 * component.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import assem.ui.ActivityFinder
import cell.CellHost
import com.bytedance.assem.arch.core.Assembler
import com.bytedance.assem.arch.core.AssemblerComponent

class AssemblerProvider2(private val host: CellHost) : () -> AssemblerComponent? {

    override fun invoke(): AssemblerComponent? {
        val fragment = ActivityFinder.findFragment(host.lifecycleOwner)
        // No assembler is available while the fragment is detached
        val activity = fragment.activity ?: return null
        return Assembler.INSTANCE.get(activity).getComponent(fragment)
    }
}
