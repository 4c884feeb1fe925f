/*
 * Returns the list cell's host owner as an Assem; check throws IllegalStateException first if the
 * host is anything else.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

internal class AssemOwnerGetter(private val cell: PowerCell<*>) : Function0<Assem> {
  override fun invoke(): Assem {
    return check(cell.getHostOwner() is Assem).let {
      cell.getHostOwner() as Assem
    }
  }
}
