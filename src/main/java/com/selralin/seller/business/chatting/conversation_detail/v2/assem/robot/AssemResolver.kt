/*
 * Returns the list cell's lifecycle owner as an Assem, after check throws IllegalStateException if
 * the owner is of some other type.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.internal.Lambda

class AssemResolver(private val cell: PowerCell<*>) : Lambda<Assem>(0), () -> Assem {
    override fun invoke(): Assem {
        check(cell.lifecycleOwner() is Assem)
        return cell.lifecycleOwner() as Assem
    }
}
