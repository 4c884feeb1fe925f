/*
 * Resolves the Fragment behind a list cell: either the lifecycle owner itself, or the fragment
 * that an Assem owner finds.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell

internal class FragmentOwnerResolver(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner {
        // A null result from findFragment and any other owner type both throw
        // IllegalStateException with the same message.
        return when (cell.lifecycleOwner()) {
            is Fragment -> cell.lifecycleOwner() as Fragment
            is Assem -> (cell.lifecycleOwner() as Assem).findFragment() ?: error("can not find fragment.")
            else -> error("can not find fragment.")
        }
    }

}
