/*
 * Resolves the Fragment that owns a list cell as its LifecycleOwner, taking a Fragment host
 * directly or searching from an Assem host with findFragment.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.ies.powerlist.PowerCell

/**
 * 从Fragment Cell获取Fragment实例
 */
internal class FragmentOwnerLookup(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        // Both a null findFragment result and any other host type throw IllegalStateException.
        return when (cell.getHostOwner()) {
            is Fragment -> cell.getHostOwner() as Fragment
            is com.bytedance.assem.arch.core.Assem -> com.bytedance.assem.arch.extensions.AssemExtensions.findFragment(cell.getHostOwner() as com.bytedance.assem.arch.core.Assem) ?: error("can not find fragment.")
            else -> error("can not find fragment.")
        }
    }
}
