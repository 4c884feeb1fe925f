/*
 * Finds the fragment behind a cell's lifecycle owner, using the owner itself when it is a fragment
 * and searching from it when it is an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.pannel.reply

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class FragmentOwnerResolver(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        val owner = cell.lifecycleOwner()
        // A null from findFragment and any other owner type both end in the same
        // IllegalStateException.
        return when (owner) {
            is Fragment -> owner
            is Assem -> AssemExtensions.findFragment(owner)
            else -> null
        } ?: error("can not find fragment.")
    }
}
