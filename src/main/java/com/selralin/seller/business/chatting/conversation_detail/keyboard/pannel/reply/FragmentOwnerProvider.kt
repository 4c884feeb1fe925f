package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder
import cell.CellHost

/**
 * Owner lookup goes through ActivityFinder rather than using the cell's lifecycle owner directly.
 */
class FragmentOwnerProvider(private val host: CellHost) : () -> LifecycleOwner {

    // The fragment that hosts the cell owns the view models
    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findFragment(host.lifecycleOwner)
    }
}
