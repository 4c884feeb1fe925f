/*
 * Returns, as the lifecycle owner, the fragment that ActivityFinder.findFragment resolves from the
 * host's lifecycle owner. The fragment is found again on each call.
 */
package com.selralin.seller.business.chatting.conversation_detail.assem.robot

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0

class FragmentLifecycleOwner(
    private val host: CellHost
) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findFragment(host.getLifecycleOwner())
    }
}
