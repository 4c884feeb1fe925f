/*
 * Resolves the fragment found from the cell's lifecycle owner and hands it back as a
 * LifecycleOwner.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.pannel.reply

import androidx.lifecycle.LifecycleOwner
import assem.ui.ActivityFinder
import kotlin.jvm.functions.Function0
import cell.CellHost

class FragmentOwnerResolver(
    private val cell: CellHost,
) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        // The fragment itself is returned, so observers follow the fragment's lifecycle.
        return ActivityFinder.findFragment(cell.lifecycleOwner)
    }
}
