/*
 * Returns the ViewModelStore of the Assem acting as a list cell's lifecycle owner, so view models
 * fetched through it share that Assem's store; other owners throw.
 */
package com.selralin.seller.business.chatting.conversation_detail.v1.assem.robot

import androidx.lifecycle.ViewModelStore
import com.bytedance.assem.arch.core.Assem
import com.bytedance.ies.powerlist.PowerCell
import kotlin.jvm.functions.Function0

internal class MoreCellAssemViewModelStore(private val cell: PowerCell<*>) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore {
    if (cell.lifecycleOwner() is Assem) {
      return (cell.lifecycleOwner() as Assem).viewModelStore
    } else {
      throw IllegalStateException("Check failed.")
    }
  }

}
