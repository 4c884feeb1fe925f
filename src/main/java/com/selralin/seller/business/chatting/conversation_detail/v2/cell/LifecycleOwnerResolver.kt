/*
 * Resolves which lifecycle owner a list cell uses, as a no-argument function: a Fragment owner is
 * returned unchanged, and an Assem owner is swapped for the fragment that findFragment gives.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.findFragment
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

class LifecycleOwnerResolver(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
    override fun invoke(): LifecycleOwner {
        return getLifecycleOwner()
    }

    fun getLifecycleOwner(): LifecycleOwner {
        when (cell.lifecycleOwner()) {
            is Fragment -> return cell.lifecycleOwner() as Fragment
            is Assem -> {
                val assem = cell.lifecycleOwner() as Assem
                // A null fragment and an unknown owner type throw the same message, so the message
                // alone cannot tell the two failures apart.
                return assem.findFragment() ?: throw IllegalStateException("can not find fragment.")
            }
            else -> throw IllegalStateException("can not find fragment.")
        }
    }
}
