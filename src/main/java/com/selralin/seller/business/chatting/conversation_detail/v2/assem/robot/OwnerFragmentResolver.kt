/*
 * Resolves the Fragment behind a list cell's lifecycle owner and hands it back as a
 * LifecycleOwner, so observers follow the fragment's lifecycle rather than the cell's.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.internal.Lambda

class OwnerFragmentResolver(private val cell: PowerCell<*>) : Lambda<LifecycleOwner>(0), () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        val owner = cell.lifecycleOwner()
        // Assem owners are mapped through AssemExtensions.findFragment. A null result there and
        // any other owner type both throw the same message.
        return (if (owner is Fragment) cell.lifecycleOwner() as Fragment
        else if (owner is Assem) (cell.lifecycleOwner() as Assem).let { AssemExtensions.findFragment(it) ?: throw IllegalStateException("can not find fragment.") }
        else throw IllegalStateException("can not find fragment."))
    }
}
