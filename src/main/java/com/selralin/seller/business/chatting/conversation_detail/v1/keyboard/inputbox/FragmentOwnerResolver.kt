/*
 * Resolves the cell's fragment as a LifecycleOwner. A Fragment parent owner is returned directly,
 * and an Assem parent is asked for its fragment via findFragment. A null result there, or any
 * other parent type, throws IllegalStateException with the same message.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.keyboard.inputbox

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class FragmentOwnerResolver(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {

    override fun invoke(): LifecycleOwner {
        return when (val owner = cell.getParentOwner()) {
            is Fragment -> {
                cell.getParentOwner() as Fragment
            }

            is Assem -> {
                (cell.getParentOwner() as Assem).findFragment() ?: throw IllegalStateException("can not find fragment.")
            }

            else -> throw IllegalStateException("can not find fragment.")
        }

    }


}
