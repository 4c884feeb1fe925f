/*
 * Returns the viewModelStore of the Assem hosting a list cell; check throws IllegalStateException
 * when the host owner is not an Assem.
 */
package com.selralin.seller.business.chatting.conversation_detail.v2.keyboard.inputbox

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell

internal class AssemViewModelStoreGetter(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    return check(cell.getHostOwner() is Assem).let {
      (cell.getHostOwner() as Assem).viewModelStore
    }
  }
}
