/*
 * Finds the fragment behind the host cell's lifecycle owner and returns what createScope yields
 * for it, calling createScope on each invoke.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import assem.ui.ActivityFinder
import cell.CellHost
import app.scope2.VScope
import vscope.createScope

class FragmentScopeProvider(private val host: CellHost) : () -> VScope {

    override fun invoke(): VScope {
        return ActivityFinder.findFragment(host.lifecycleOwner).createScope()
    }
}
