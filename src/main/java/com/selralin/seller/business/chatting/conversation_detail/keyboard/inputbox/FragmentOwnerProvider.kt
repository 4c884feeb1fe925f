/*
 * On each invoke, finds the Fragment that ActivityFinder resolves for the host's current lifecycle
 * owner and returns it as a LifecycleOwner.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner
import cell.CellHost
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentOwnerProvider(private val host: CellHost) : Lambda<LifecycleOwner>(0),
    Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findFragment(host.lifecycleOwner())
    }
}
