/*
 * Returns, as the lifecycle owner, the fragment that ActivityFinder finds from the cell's
 * lifecycle owner. This places view model scope at fragment level.
 */
package com.selralin.seller.business.chatting.conversation_detail.keyboard.inputbox

import androidx.lifecycle.LifecycleOwner

import assem.ui.ActivityFinder

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import cell.CellHost

class FragmentOwnerLambda(
    private val cell: CellHost,
) : Lambda<LifecycleOwner>(0), Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner {
        return ActivityFinder.findFragment(cell.lifecycleOwner())
    }


}
