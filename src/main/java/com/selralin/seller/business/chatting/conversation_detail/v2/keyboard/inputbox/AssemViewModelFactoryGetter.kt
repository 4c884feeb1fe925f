/*
 * Supplies the default ViewModelProvider.Factory of the Assem hosting a list cell; check throws
 * IllegalStateException before the cast when the host owner is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.ViewModelProvider
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

internal class AssemViewModelFactoryGetter(private val cell: PowerCell<*>) : Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    return check(cell.getHostOwner() is Assem).let {
      (cell.getHostOwner() as Assem).defaultViewModelProviderFactory
    }
  }
}
