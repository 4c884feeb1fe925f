/*
 * Returns the Assem serving as a list cell's lifecycle owner, throwing IllegalStateException when
 * that owner is any other kind or null.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class MoreCellAssem(private val cell: PowerCell<*>) : Function0<Assem> {
  override fun invoke(): Assem {
    if (cell.lifecycleOwner() is Assem) {
      return cell.lifecycleOwner() as Assem
    } else {
      throw IllegalStateException("Check failed.")
    }
  }

}
