/*
 * Returns the cell's owning fragment as its LifecycleOwner, using the same Fragment-or-Assem check
 * as the fragment store getter. Here a null lookup from an Assem fails inside its own branch, so
 * the result is non-null and every failure throws IllegalStateException with one message.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.cell

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell

/**
 * Resolves the fragment that owns the cell, either directly or through its assem.
 */
class LifecycleOwnerGetter(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
  override fun invoke(): LifecycleOwner {
    val fragment = if (cell.lifecycleOwner is Fragment) {
      cell.lifecycleOwner as Fragment
    } else if (cell.lifecycleOwner is Assem) {
      AssemExtensions.findFragment(cell.lifecycleOwner as Assem) ?: throw IllegalStateException(
        "can not find fragment.",
      )
    } else {
      throw IllegalStateException("can not find fragment.")
    }
    return fragment
  }
}
