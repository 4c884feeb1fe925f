/*
 * Finds the fragment behind a list cell: a Fragment owner is returned as it is, while an Assem
 * owner is mapped to the fragment hosting it.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.bytedance.assem.arch.core.Assem
import com.bytedance.assem.arch.extensions.AssemExtensions
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class MoreCellFragmentOwner(private val cell: PowerCell<*>) : Function0<LifecycleOwner> {
  override fun invoke(): LifecycleOwner {
    val owner: LifecycleOwner? = cell.lifecycleOwner()
    if (owner is Fragment) {
      return cell.lifecycleOwner() as Fragment
    } else if (owner is Assem) {
      // An Assem owner is resolved to the fragment that hosts it.
      return AssemExtensions.findFragment(cell.lifecycleOwner() as Assem) ?: throw IllegalStateException("can not find fragment.")
    } else {
      // Any other owner, or null, has no fragment to offer and fails with the same message as an
      // Assem that finds none.
      throw IllegalStateException("can not find fragment.")
    }
  }

}
